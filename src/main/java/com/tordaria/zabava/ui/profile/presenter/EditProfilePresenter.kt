/*
 * Drives the edit profile screen. Each action starts a stream on the profile interactor or the PIN
 * helper and hands its results to a small consumer class, which updates the view through this
 * presenter's viewState; errors are logged or shown. The update, profile list and current profile
 * streams pass through UtcDates.f1 with rxSchedulers before subscribing. Every subscription is
 * registered through addDisposable.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.EditProfileView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class EditProfilePresenter(
    private val profileInteractor: IProfileInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    internal var pinCodeHelper: IPinCodeHelper,
    profilePrefs: IProfilePrefs
) : BaseMvpPresenter<EditProfileView>() {

    /**
     * Must be set before getScreenAnalytic is called, or reading this lateinit property throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    fun updateProfile(profile: Profile, newPatch: ProfilePatch) {
        // On success the view gets the patch that was sent, not data read back from the server; on
        // failure it gets the exception message, which may be null.
        val disposable = UtcDates.f1(profileInteractor.updateProfile(profile, newPatch), rxSchedulers)
            .subscribe(
                {
                    viewState.onProfileUpdated(newPatch)
                },
                {
                    viewState.showError(it.message)
                    Timber.e(it, "error updating profile ")
                }
            )
        addDisposable(disposable)
    }

    /**
     * Builds the screen from the fresh profile list (ProfileListConsumer).
     */
    fun onCreateActions(profile: Profile) {
        UtcDates.f1(profileInteractor.getProfiles(), rxSchedulers)
            .subscribe(ProfileListConsumer(this, profile), ProfileListErrorConsumer())
            .let(::addDisposable)
    }

    fun changePin() {
        pinCodeHelper.changePinCodeObservable(R.id.guided_step_container)
            .subscribe(ChangePinConsumer(this))
            .let(::addDisposable)
    }

    /**
     * While the name screen is open, the patch it sends comes back to this view.
     */
    fun changeProfileNameScreen() {
        profileInteractor.observeProfilePatches()
            .subscribe(ChangeProfileNameConsumer(this), ChangeProfileNameErrorConsumer())
            .let(::addDisposable)
    }

    /**
     * On leaving, the app restarts when the content restrictions of the current profile changed
     * against the patch taken when the screen opened.
     */
    fun restartAppIfNeed(initialProfilePatch: ProfilePatch, profile: Profile) {
        UtcDates.f1(profileInteractor.loadCurrentProfile(), rxSchedulers)
            .subscribe(RestartAppConsumer(this, profile, profile.patch, initialProfilePatch), RestartAppErrorConsumer())
            .let(::addDisposable)
    }
}
