/*
 * Drives the profile actions screen. Editing and switching profiles both go through the PIN code
 * helper, bound to the guided step container. Their results go to consumer classes that read this
 * presenter's public viewState, resolvers and helper. Each subscription is registered with
 * addDisposable.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.ProfileActionsView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.vod.tv.R

@InjectViewState
class ProfileActionsPresenter(
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    var pinCodeHelper: IPinCodeHelper,
    val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ProfileActionsView>() {

    /**
     * Must be set before getScreenAnalytic is read, or the lateinit access throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * The editor opens only after the PIN is validated (EditProfilePinValidatedConsumer).
     */
    fun editProfile() {
        UtcDates.p(pinCodeHelper, R.id.guided_step_container, null, true)
            .subscribe(EditProfilePinValidatedConsumer(this), EditProfileErrorConsumer(this))
            .let(::addDisposable)
    }

    /**
     * Switches to the profile, asking for the PIN where the pin code helper requires it.
     */
    fun switchProfile(profile: Profile) {
        // doAfterTerminate shows all actions again after either the result consumer or the error
        // consumer has run.
        UtcDates.f1(pinCodeHelper.switchProfile(R.id.guided_step_container, profile, true), schedulers)
            .doAfterTerminate(SwitchProfileCompleteAction(this))
            .subscribe(SwitchProfileResultConsumer(this), SwitchProfileErrorConsumer(this))
            .let(::addDisposable)
    }
}
