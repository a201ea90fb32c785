/*
 * Decides whether a PIN prompt is needed for age-limit changes, profile checks, PIN changes and
 * profile switching, and turns the outcome into Rx streams. Most paths end in
 * verifyPinCodeObservable. It either emits an immediate validated result carrying the remembered
 * PIN, or opens the PIN screen through the navigator and then relays what the interactor's
 * validation subject emits. Where a decision compares ages, age levels and the current profile are
 * loaded first. changePinCodeObservable chains a successful validation into the change screen and
 * its result stream.
 */
package ru.rt.video.app.pincode.utils

import android.os.Bundle
import com.google.android.material.datepicker.UtcDates
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.TimeUnit
import ru.rt.video.app.networkdata.data.AgeLevel
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.pincode.R
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.data.SwitchProfileResult
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class PinCodeHelper(
    private val profileInteractor: IProfileInteractor,
    private val pinInteractor: IPinInteractor,
    private val ageLimitsInteractor: IAgeLimitsInteractor,
    private val schedulers: RxSchedulersAbs,
    val navigator: IPinCodeNavigator,
    private val resourceResolver: IResourceResolver,
    val pinPrefs: IPinPrefs,
    private val profilePrefs: IProfilePrefs
) : IPinCodeHelper {

    override fun checkPinCodeObservable(
        requestCode: Int,
        oldAgeLimitId: Int,
        newAgeLimitId: Int?,
        needResult: Boolean,
        additionalParams: Serializable?,
        doAfterValidate: () -> Unit
    ): Observable<PinValidationResult> {
        // Pairs the current profile, taken out of its Optional and possibly null, with the loaded
        // age levels.
        return UtcDates.e1(profileInteractor.loadCurrentProfile().flatMapObservable { profile ->
            ageLimitsInteractor.loadAgeLevels().map { levels ->
                profile.value to levels
            }.toObservable()
        }, schedulers).flatMap { (profile, ageLimits) ->
            if (profile == null) {
                Observable.error<PinValidationResult>(Exception(resourceResolver.getString(R.string.server_unknown_error_try_again_later)))
            } else {
                // Each id is resolved to an age, and a null lookup result leaves that age null
                // instead of defaulting it as getAgeForLimitId does.
                val currentLimitAge = ageLimits.findForId(profile.defaultAgeLimitId)?.age
                val currentMaxLimitAge = ageLimits.findForId(profile.maxAgeLimitId)?.age
                val oldLimitAge = ageLimits.findForId(oldAgeLimitId)?.age
                val newLimitAge = ageLimits.findForId(newAgeLimitId)?.age

                // The new age and the current max age are required only when a new limit id is
                // given.
                val compatibleLimitInfo = (currentLimitAge != null && oldLimitAge != null &&
                        (newAgeLimitId == null || currentMaxLimitAge != null && newLimitAge != null))
                if (!compatibleLimitInfo) {
                    Observable.error<PinValidationResult>(Exception(resourceResolver.getString(R.string.server_unknown_error_try_again_later)))
                } else {
                    // Worked example: default age 18, old limit age 12 and no new id give
                    // needAction true, so verifyPinCodeObservable skips the PIN screen. With
                    // default 16 and old 18 it is false, and the screen opens unless a PIN is
                    // remembered.
                    val needAction =
                        if (newAgeLimitId == null) (currentLimitAge!! >= oldLimitAge!!)
                        else (currentLimitAge!! >= oldLimitAge!! && currentMaxLimitAge!! >= newLimitAge!!)
                    verifyPinCodeObservable(
                        requestCode,
                        needAction,
                        needResult,
                        additionalParams,
                        doAfterValidate
                    )
                }
            }
        }
    }

    override fun verifyPinCodeIfNeedObservable(doAfterValidate: () -> Unit): Observable<PinValidationResult> {
        return UtcDates.f1(profileInteractor.loadCurrentProfile(), schedulers).flatMapObservable { profile ->
            if (profile.value?.type == ProfileType.CHILD || profilePrefs.isProfileSelected()) {
                doAfterValidate()
                pinInteractor.getPinValidationResults()
            } else {
                // Otherwise validation is assumed and the remembered PIN, or an empty string, is
                // emitted.
                val pin = pinPrefs.getPinData()?.pin ?: ""
                Observable.just(PinValidationResult(true, pin))
            }
        }
    }

    override fun verifyPinCodeObservable(
        requestCode: Int,
        needCheck: Boolean?,
        needResult: Boolean,
        additionalParams: Serializable?,
        doAfterValidate: () -> Unit,
        doBeforeValidate: () -> Unit
    ): Observable<PinValidationResult> {
        // The PIN screen is opened only when needCheck is not true and no recently entered PIN is remembered
        if (needCheck != true) {
            val pinData = pinPrefs.getPinData()
            val currentTime = Calendar.getInstance().timeInMillis
            // A PIN counts as remembered only if non-empty and stored less than
            // pin_remember_minutes ago. For example, with a value of 5 the window is 300000 ms, so
            // a PIN stored 200000 ms ago is reused.
            val isPinRemembered = pinData != null && pinData.pin.isNotEmpty() &&
                    currentTime - pinData.timeWhenRemembered <
                    TimeUnit.MINUTES.toMillis(resourceResolver.getInteger(R.integer.pin_remember_minutes).toLong())
            if (!isPinRemembered) {
                doBeforeValidate()
                // The screen opens before the subject is returned, so the caller must subscribe
                // before the screen publishes its result or that result is lost.
                navigator.openPinCodeWithParams(Bundle(), requestCode, needResult, additionalParams)
                return pinInteractor.getPinValidationResults()
            }
        }
        // Reached when needCheck is true or a remembered PIN exists; doBeforeValidate is not
        // called on this path.
        doAfterValidate()
        val pin = pinPrefs.getPinData()?.pin ?: ""
        return Observable.just(PinValidationResult(true, pin))
    }

    override fun changePinCodeObservable(requestCode: Int): Observable<PinChangeResult> {
        // Only a validated PIN leads to the change screen, which is given the entered PIN; the
        // outcome then comes from the interactor's change subject.
        return verifyPinCodeObservable(requestCode, needResult = true).flatMap { result ->
            if (result.wasPinValidated) {
                navigator.openPinCode(Bundle(), result.pinCode, requestCode)
                pinInteractor.getPinChangeResults()
            } else {
                Observable.just(PinChangeResult(false))
            }
        }
    }

    override fun switchProfile(requestCode: Int, profile: Profile, needResult: Boolean): Single<SwitchProfileResult> {
        // Both loads run in parallel on the io scheduler, and the decision is made on the main
        // thread.
        return Single.zip(
            ageLimitsInteractor.loadAgeLevels().subscribeOn(Schedulers.io()),
            profileInteractor.loadCurrentProfile().subscribeOn(Schedulers.io()),
            BiFunction<AgeLevelList, Optional<Profile>, Pair<List<AgeLevel>, Optional<Profile>>> { limits, currentProfile ->
                limits.items to currentProfile
            }
        ).observeOn(schedulers.mainThread()).flatMapObservable {
            val (ageLimits, currentProfileOptional) = it

            val currentProfile = currentProfileOptional.value

            // Worked example: an adult current profile with default and max ages 18 and 18,
            // switching to a non-master profile with 12 and 16, gives true, so no PIN prompt is
            // shown. A null current profile gives false.
            val needCheckPinCode = currentProfile != null &&
                    (getAgeForLimitId(ageLimits, currentProfile.defaultAgeLimitId) >= getAgeForLimitId(ageLimits, profile.defaultAgeLimitId) &&
                            getAgeForLimitId(ageLimits, currentProfile.maxAgeLimitId) >= getAgeForLimitId(ageLimits, profile.maxAgeLimitId) &&
                            ((!currentProfile.isChild && !profile.isMaster)))
            // The take(1) below ends the subject stream, which otherwise never completes, after
            // its first result so that single can emit; an empty stream yields an unvalidated
            // result.
            verifyPinCodeObservable(requestCode, needCheckPinCode, needResult)
        }.take(1).flatMapSingle { result ->
            if (result.wasPinValidated) {
                // The PIN from the validation result is sent with the switch, and the response's
                // notification becomes the push message.
                profileInteractor.switchProfile(profile, result.pinCode)
                    .subscribeOn(Schedulers.io())
                    .map { SwitchProfileResult(true, pushMessage = it.notification) }
            } else {
                Single.just(SwitchProfileResult(false))
            }
        }.single(SwitchProfileResult(false))
    }

    /**
     * Unknown ids map to age 0. For example, a missing current limit (0) against a target age of
     * 12 fails the comparison.
     */
    private fun getAgeForLimitId(ageLimits: List<AgeLevel>, limitId: Int): Int =
        ageLimits.firstOrNull { it.id == limitId }?.age ?: 0
}
