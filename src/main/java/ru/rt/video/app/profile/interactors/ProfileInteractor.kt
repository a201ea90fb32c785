/*
 * Coordinates profile operations against the remote API and keeps the current profile in a holder
 * registered with the cache manager. Reads go through loadCurrentProfile, which returns the held
 * value or fetches the profile list; that fetch's success handler stores the age limit, the erotic
 * flag and the profile. Create, patch, delete and switch calls hit the API and then push the
 * affected profile into one of four publish subjects, which callers observe as read-only streams.
 * Switching and refreshing both end in clearProfileRelatedResources, which resets caches and prefs
 * before announcing the new current profile and dispatching an update.
 */
package ru.rt.video.app.profile.interactors

import android.annotation.SuppressLint

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.utils.CorePreferences

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import kotlin.Pair

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.DeleteProfileByIDParams
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SwitchCurrentProfileParams
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.api.profileupdate.IProfileUpdateDispatcher
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ProfileInteractor(
    private val remoteApi: IRemoteApi,
    private val cacheManager: CacheManager,
    private val profilePrefs: IProfilePrefs,
    private val analyticManager: AnalyticManager,
    private val ageLimitsInteractor: IAgeLimitsInteractor,
    private val profileUpdateDispatcher: IProfileUpdateDispatcher,
    private val schedulers: RxSchedulersAbs
) : IProfileInteractor, IProfileEvents {

    /**
     * Starts as None, so the first loadCurrentProfile call goes to the server.
     */
    private val clearableProfile = ClearableProfile(None)
    /**
     * Publish subjects deliver only to subscribers present at emission time, so late observers
     * miss earlier profiles.
     */
    private val deleteProfileSubject: PublishSubject<Profile> = PublishSubject.create()
    private val updateProfileDataSubject: PublishSubject<Profile> = PublishSubject.create()
    private val currentProfileSwitchedSubject: PublishSubject<Profile> = PublishSubject.create()
    private val updateProfilePatchSubject: PublishSubject<ProfilePatch> = PublishSubject.create()

    init {
        // Registering the holder lets the cache manager reset it to None through
        // ClearableProfile.clear.
        cacheManager.clearables.add(clearableProfile)
    }

    override fun observeProfilePatches(): Observable<ProfilePatch> {
        // hide() exposes the subject as a plain Observable so callers cannot emit into it.
        return updateProfilePatchSubject.hide()
    }

    override fun createProfile(params: CreateProfileParams): Single<Profile> {
        // Only the first component of the create result is used: it is the id for fetching the
        // full profile, which is then emitted to change observers.
        return remoteApi.createProfile(params)
                .flatMap { (profileId) -> remoteApi.getProfile(profileId) }
                .doOnSuccess { updateProfileDataSubject.onNext(it) }
    }

    @SuppressLint("CheckResult")
    override fun getProfileUpdate(): Completable {
        // The value from getInitialAgeLevel serves as the profile id to fetch. When it is null,
        // the Completable fails without any network call.
        return if (profilePrefs.getInitialAgeLevel() == null) {
            Completable.error(Exception("Current profile id is null"))
        } else {
            remoteApi.getProfile(profilePrefs.getInitialAgeLevel()!!)
                .flatMapCompletable {
                    // The cache is cleared and the auto-login pref is set from the PIN requirement
                    // before observers and the dispatcher are told. Without purchase limits, the
                    // pref keeps its old value.
                    cacheManager.clearCache()
                    it.purchaseLimits?.let { pl -> profilePrefs.setAutoLogin(pl.isPinRequired) }
                    updateProfileDataSubject.onNext(it)
                    profileUpdateDispatcher.dispatchUpdate()
                    Completable.complete()
                }
        }
    }

    override fun observeCurrentProfile(): Observable<Profile> {
        return currentProfileSwitchedSubject.hide()
    }

    override fun deleteProfile(profile: Profile, pin: String): Single<ServerResponse> {
        // The deletion is emitted only after the server call succeeds; a failed call emits
        // nothing.
        return remoteApi.deleteProfile(profile.id, DeleteProfileByIDParams(pin)).doOnSuccess {
            deleteProfileSubject.onNext(profile)
        }
    }

    override fun observeProfileChanges(): Observable<Profile> {
        return updateProfileDataSubject.hide()
    }

    override fun loadProfileWithSettings(): Single<Pair<Optional<Profile>, AccountSettings>> {
        // Both requests run in parallel on the io scheduler. If either fails, the zipped Single
        // fails and no pair is produced.
        return Single.zip(
            loadCurrentProfile().subscribeOn(schedulers.io),
            getAccountSettings().subscribeOn(schedulers.io),
            BiFunction<Optional<Profile>, AccountSettings, Pair<Optional<Profile>, AccountSettings>>
            { profile: Optional<Profile>, accountSettings: AccountSettings -> Pair(profile, accountSettings) }
        )
    }

    override fun getAccountSettings(): Single<AccountSettings> {
        return remoteApi.getAccountSettings()
    }

    override fun getProfiles(): Single<ProfileListResponse> {
        return remoteApi.getProfiles()
            .doOnSuccess {
                // Each successful list fetch saves the current profile id as the age limit and
                // caches the current profile, so later loadCurrentProfile calls skip the network.
                profilePrefs.setAgeLimit(it.currentProfileId)
                val currentProfile = it.currentProfile

                val profile = currentProfile.toNullable()
                // The erotic flag is mirrored into a preference and a static field on
                // MainActivity. With no current profile, both keep their previous values.
                if (profile != null) {
                    val allowed = profile.isEroticAllowed
                    CorePreferences.eroticAllowed.set(allowed)
                    MainActivity.eroticAllowed = allowed
                }
                clearableProfile.profile = currentProfile
            }
    }

    override fun applyProfilePatch(patch: ProfilePatch) {
        updateProfilePatchSubject.onNext(patch)
    }

    /**
     * The server switch comes first. Age levels are then loaded only to name the profile's default
     * age limit for analytics.
     */
    override fun switchProfile(profile: Profile, pin: String): Single<NotificationResponse> =
        remoteApi.switchProfile(SwitchCurrentProfileParams(profile.id, pin))
                .flatMap { response ->
                    Single.zip(
                            Single.just(response).subscribeOn(schedulers.io),
                            ageLimitsInteractor.loadAgeLevels().subscribeOn(schedulers.io),
                            BiFunction { profileResult: NotificationResponse, ageLevelList: AgeLevelList -> profileResult to ageLevelList })
                }
                .flatMap {
                    val (response, ageLevels) = it
                    // When no age level matches, the event carries an empty name. An empty pin is
                    // reported as a kid switch, so pin "" gives isKid true.
                    val ageLevel = ageLevels.items.firstOrNull { lvl -> lvl.id == profile.defaultAgeLimitId }
                    val isKid = pin.isEmpty()

                    analyticManager.send(
                        analyticManager.eventHelper.createProfileChangedEvent(
                            ageLevel?.name ?: "",
                            isKid,
                            profile.id
                        )
                    )

                    // Reloads the switched profile in the background to refresh the PIN requirement
                    clearProfileRelatedResources(this, profile)
                        .doOnComplete { clearableProfile.profile = None }
                        .andThen(Single.defer { loadCurrentProfile() })
                        .subscribe { current -> current.toNullable()?.purchaseLimits?.let { pl -> profilePrefs.setAutoLogin(pl.isPinRequired) } }
                    // This returns once analytics is sent, without waiting for the separately
                    // subscribed reset-and-reload chain above.
                    Single.just(response)
                }

    /**
     * Carries profiles emitted on successful deletion and the previous profile emitted by
     * getProfileRefresh.
     */
    override fun observeProfiles(): Observable<Profile> = deleteProfileSubject.hide()

    override fun loadCurrentProfile(): Single<Optional<Profile>> {
        val profile = clearableProfile.profile
        // A cached Optional is returned as is. Otherwise getProfiles fetches, and its success
        // handler fills the cache as a side effect.
        return if (profile != None) {
            Single.just(profile)
        } else {
            getProfiles().map { it.currentProfile }
        }
    }

    override fun updateProfile(profile: Profile, patch: ProfilePatch): Single<ServerResponse> {
        // The current profile and the patch request run in parallel. Local state changes only when
        // the patched profile has the current profile's id. For example, patching a different
        // profile returns the server response without clearing caches or notifying observers.
        return Single.zip(
            loadCurrentProfile().subscribeOn(schedulers.io),
            remoteApi.patchProfile(profile.id, patch).subscribeOn(schedulers.io),
            BiFunction<Optional<Profile>, ServerResponse, ServerResponse> { optProfile, response ->
                val currentProfile: Profile? = optProfile.toNullable()
                if (currentProfile != null && currentProfile.id == profile.id) {
                    cacheManager.clearCache()
                    // Observers receive the passed profile after applyPatch, not a fresh server
                    // copy.
                    profile.applyPatch(patch)
                    updateProfileDataSubject.onNext(profile)
                    profileUpdateDispatcher.dispatchUpdate()
                }
                response
            }
        )
    }

    override fun getProfileRefresh(): Completable {
        // The previous profile is captured before the age limit and holder are reset, so it can
        // still be emitted after the refetch.
        val profile: Profile? = clearableProfile.profile.toNullable()
        profilePrefs.setAgeLimit(null)
        clearableProfile.profile = None

        return loadCurrentProfile()
            .doOnEvent { _, _ ->
                if (profile != null) {
                    deleteProfileSubject.onNext(profile)
                }
            }
            .flatMapCompletable { clearProfileRelatedResources(this, it.toNullable()!!) }
    }

    companion object {
        /**
         * The interactor is passed in because the companion has no instance; with(interactor)
         * reaches its private members. Nothing runs until the Completable is subscribed. Caches
         * and profile data are cleared first, then the profile is stored, its id saved as the age
         * limit, and observers and the dispatcher notified.
         */
        fun clearProfileRelatedResources(interactor: ProfileInteractor, profile: Profile) =
            Completable.fromCallable {
                with(interactor) {
                    cacheManager.clearCache()
                    profilePrefs.clearProfileData()
                    clearableProfile.profile = UtcDates.D2(profile)
                    profilePrefs.setAgeLimit(profile.id)
                    currentProfileSwitchedSubject.onNext(profile)
                    profileUpdateDispatcher.dispatchUpdate()
                }
            }
    }

    /**
     * Holds the cached current profile. clear() resets it to None, so the next loadCurrentProfile
     * fetches again.
     */
    class ClearableProfile(var profile: Optional<Profile>) : CacheManager.Clearable {

        override fun clear() {
            profile = None
        }
    }
}
