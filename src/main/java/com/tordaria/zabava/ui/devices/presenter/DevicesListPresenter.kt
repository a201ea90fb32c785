/*
 * Drives the device list screen. On first attach it loads the user's devices and the device limit,
 * maps each device to a DeviceAction and shows the list. It also listens to the interactor's
 * deletedUids so removals update the list and overLimit. Click handlers open the delete or switch
 * guided steps through the router. logoutToNewSession restarts the app once the given logout
 * Single succeeds.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment
import com.tordaria.zabava.ui.devices.view.IDevicesListView
import com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class DevicesListPresenter(
    val loginInteractor: ILoginInteractor,
    val devicesInteractor: DevicesInteractor,
    val rxSchedulers: RxSchedulersAbs,
    val corePreferences: CorePreferences,
    val errorMessageResolver: ErrorMessageResolver,
    val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IDevicesListView>() {

    lateinit var defaultScreenAnalytic: ScreenAnalytic
    /**
     * Starts at 0 and is overwritten by the server's overLimit on load. After that it drops by one
     * for each uid emitted by deletedUids, with no lower bound in this class. For example, a load
     * of 2 followed by two deletions gives 0.
     */
    var overLimit = 0

    override fun getScreenAnalytic() = defaultScreenAnalytic

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The response is destructured into the device list and the limit info. The device whose
        // uid equals corePreferences.getDeviceId() is flagged as active, and a null title becomes
        // an empty string.
        addDisposable(
            UtcDates.f1(devicesInteractor.api.getUserDevices(), rxSchedulers)
                .withSingleProgress()
                .subscribe({ (devices, devicesLimit) ->
                    overLimit = devicesLimit.overLimit

                    // show device limit
                    viewState.showInfo(devicesLimit.deviceLimit)

                    // show current + other devices
                    val deviceAction = devices.map { current ->
                        DeviceAction(
                            current.uid,
                            current.terminalName,
                            current.title.orEmpty(),
                            current.deviceType,
                            current.deviceTypeIcon,
                            corePreferences.getDeviceId() == current.uid
                        )
                    }
                    viewState.showDevices(deviceAction)
                }, {
                    // A load failure shows only an error message, and the list stays empty.
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                })
        )

        // Results are observed on the main thread because the handler changes overLimit and the
        // view. Errors are only logged, and they end this subscription, so later deletions would
        // no longer update the list.
        addDisposable(
            devicesInteractor
                .deletedUids
                .observeOn(rxSchedulers.mainThreadScheduler)
                .subscribe({
                    overLimit--
                    viewState.notifyItemDeleted(it)
                }, {
                    Timber.e(it)
                })
        )
    }

    fun onDeleteDeviceClick(device: DeviceAction) {
        // The active check comes first. An active device gets "in use". An inactive device with
        // isNonStbDevice false gets the main-STB message. Only an inactive non-STB device reaches
        // the delete dialog.
        if (device.isActive || device.isNonStbDevice.not()) {
            val errorMessage = if (device.isActive) {
                resourceResolver.getString(R.string.my_devices_is_in_use)
            } else {
                resourceResolver.getString(R.string.my_devices_stb_main)
            }
            viewState.showError(errorMessage)
        } else {
            viewState.navigate { router ->
                val fragment = DeleteDeviceGuidedStepFragment()
                UtcDates.P2(fragment, "ARG_DEVICE" to device)
                router.addGuidedStep(fragment, R.id.guided_step_container)
            }
        }
    }

    /**
     * Unlike deletion, no check is made here; the device, login and password go to the switch step
     * under the ARG_DEVICE, ARG_LOGIN and ARG_PASSWORD keys.
     */
    fun onSwitchDeviceClick(device: DeviceAction, login: String, password: String) {
        viewState.navigate { router ->
            val fragment = SwitchDeviceGuidedStepFragment()
            UtcDates.P2(
                fragment,
                "ARG_DEVICE" to device,
                "ARG_LOGIN" to login,
                "ARG_PASSWORD" to password
            )
            router.addGuidedStep(fragment, R.id.guided_step_container)
        }
    }

    /**
     * The emitted Boolean is ignored, so any success, including false, restarts the app. An error
     * keeps the user on this screen and shows the resolved message.
     */
    fun logoutToNewSession(logoutResult: Single<Boolean>) {
        addDisposable(
            logoutResult
                .subscribe({
                    viewState.navigate { router -> router.restartApp() }
                }, {
                    Timber.e(it)
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                })
        )
    }
}
