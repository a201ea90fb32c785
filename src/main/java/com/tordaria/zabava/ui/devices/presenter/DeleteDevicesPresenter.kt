/*
 * Deletes one device once a PIN check passes, then closes the step and shows a success dialog.
 * removeDevice subscribes to a stream of PIN validation results and sends each accepted result to
 * the interactor's deleteDevice. On success it navigates back and adds a confirmation dialog.
 * Failures are logged and shown as an error on the view. onCancelClick only navigates back, and
 * defaultScreenAnalytic must be assigned before getScreenAnalytic is called.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.devices.view.IDeleteDeviceView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Observable
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.DeviceBody
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class DeleteDevicesPresenter(
    val interactor: DevicesInteractor,
    val rxSchedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IDeleteDeviceView>() {

    /**
     * This is lateinit, so reading it through getScreenAnalytic before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic() = defaultScreenAnalytic

    fun onCancelClick() {
        viewState.navigate { router -> router.navigateBack() }
    }

    /**
     * Rejected PIN results are filtered out. Every accepted result starts its own deleteDevice
     * call, so two successful validations would send two deletions for the same uid. The
     * subscription is registered with addDisposable.
     */
    fun removeDevice(deviceUid: String, pinValidationResults: Observable<PinValidationResult>) {
        addDisposable(
            pinValidationResults
                // the device is only removed once the pin code was accepted
                .filter { it.wasPinValidated }
                .flatMapSingle { interactor.deleteDevice(DeviceBody(deviceUid)) }
                .subscribe({
                    // navigateBack runs first to leave the current step. The success dialog is
                    // then added into guided_step_container with one action, id 1, titled by
                    // login_next.
                    viewState.navigate { router ->
                        router.navigateBack()
                        router.addGuidedStep(
                            GuidedStepMultipleActionsFragment.newInstanceAsDialog(
                                GuidedStepMultipleActionsFragment.WarningParams(
                                    title = resourceResolver.getString(R.string.my_devices_was_removed),
                                    iconResId = R.drawable.message_ok,
                                    guidedStepActions = UtcDates.q1(
                                        GuidedStepMultipleActionsFragment.GuidedStepAction(
                                            id = 1,
                                            actionTitleResId = R.string.login_next
                                        )
                                    )
                                )
                            ), R.id.guided_step_container
                        )
                    }
                }, {
                    // An error from the PIN stream or from deleteDevice ends this subscription, so
                    // later PIN results in the same call are not processed.
                    Timber.e(it)
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                })
        )
    }
}
