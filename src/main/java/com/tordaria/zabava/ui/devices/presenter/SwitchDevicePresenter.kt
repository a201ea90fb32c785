/*
 * Backs the switch-device screen, which deletes a chosen device and then signs in with entered
 * credentials. The helper classes in this package read and write this presenter's public members.
 * SwitchDeviceLoginFunction writes switchSuccess, which SwitchDeviceErrorConsumer reads later.
 * Navigation goes through viewState.navigate, and every subscription is handed to addDisposable.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.devices.view.ISwitchDevicesView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import ru.rt.video.app.networkdata.data.DeviceBody

@InjectViewState
class SwitchDevicePresenter(
    val devicesInteractor: DevicesInteractor,
    val loginInteractor: ILoginInteractor,
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    manager: AuthorizationManager
) : BaseMvpPresenter<ISwitchDevicesView>() {

    /**
     * Stays false until a delete response arrives inside the switchDevice chain.
     */
    var switchSuccess: Boolean = false
    /**
     * This must be assigned before getScreenAnalytic is called, or the lateinit access throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    /**
     * Called after a successful login, and after the logout that follows a failed login.
     */
    fun restartAppToMyScreen() {
        viewState.navigate {
            it.restartApp(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
        }
    }

    override fun getScreenAnalytic() = defaultScreenAnalytic

    /**
     * A retry on the error screen only moves focus back to the actions (SwitchDeviceErrorAction).
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The listener registration is kept with the presenter's disposables.
        ErrorViewEventsDispatcher.setRetryButtonClickedListener(SwitchDeviceErrorAction(this))
            .let(::addDisposable)
    }

    /**
     * Deletes the chosen device to free a place, then logs in with the entered credentials
     * (SwitchDeviceLoginFunction); success restarts on the "My" screen.
     */
    fun switchDevice(deviceUid: String, login: String, password: String) {
        // The login runs after any delete response, even one whose success is false. A delete
        // error skips to SwitchDeviceErrorConsumer.
        UtcDates.f1(devicesInteractor.deleteDevice(DeviceBody(deviceUid)).flatMap(SwitchDeviceLoginFunction(this, login, password)), schedulers)
            .withSingleProgress()
            .subscribe(SwitchDeviceSessionConsumer(this), SwitchDeviceErrorConsumer(this))
            .let(::addDisposable)
    }

    /**
     * Leaves the screen without deleting any device.
     */
    fun onCancelClick() {
        viewState.navigate(SwitchDevicePresenterOnCancelClick)
    }
}
