/*
 * Drives the last step of attaching a phone: an SMS code is requested for the phone as soon as the
 * view first attaches. The entered code is then sent together with the phone and the password
 * carried in stepInfo. The action list is not drawn in loadData. It appears only once the SMS
 * request finishes, with the resend button timed by the response's resendAfter, or at once with no
 * delay if the request fails. Resending repeats the same request and redraws the actions.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.singleIoToMain
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class AttachPhoneStepThreePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.AttachPhoneStepThree
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        // Formats the raw phone for the hint; for example, 79991234567 becomes +7 (999) 123-45-67,
        // and a shorter number stops where its digits run out.
        val mask = Mask("+[0] ([000]) [000]-[00]-[00]", emptyList())
        val formattedPhone = mask.apply(CaretString(stepInfo.phone, stepInfo.phone.length), false).formattedText.string
        viewState.showStepInfo(resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getString(R.string.attach_phone_enter_verification_code_hint, formattedPhone))

        viewState.setInputTypeAsNumber()
        // The field takes digits only, and auto-accept is enabled with 4 as its argument, so the
        // code can be submitted without pressing the accept action.
        viewState.enableAutoAcceptForInputField(4)
    }

    override fun onAcceptClick(text: String) {
        settingsInteractor.updatePhone(
            text,
            stepInfo.phone,
            stepInfo.password)
            .singleIoToMain(rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                // The response goes to the view unchanged, so the view decides what its contents
                // mean.
                viewState.onChangeSettingsResponse(it)
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            })
            .addToDisposables()
    }

    override fun onActionClick(actionId: Long) {
        // 3: cancel, 4: leave the step; 2: resend the code
        if (actionId == 3L ||
            actionId == 4L) viewState.navigate { r -> r.navigateBack() }
        // Resending rebuilds the action list from the new response, which restarts the resend
        // timeout.
        if (actionId == 2L) requestSmsCode()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Running here rather than in loadData means the code is requested once for this
        // presenter, not again each time a view is reattached.
        requestSmsCode()
    }

    fun requestSmsCode() {
        loginInteractor.sendSmsCode(stepInfo.phone, SendSmsAction.ADD_PHONE)
            .singleIoToMain(rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                // The delay in seconds from the response sets when the resend action becomes
                // usable.
                showResendActions(it.resendAfter)
            }, {
                Timber.e(it)
                viewState.showError(errorMessageResolver.getErrorMessage(it))
                // Passing 0 after a failure lets the user ask for a new code right away instead of
                // waiting.
                showResendActions(0)
            })
            .addToDisposables()
    }

    /**
     * The whole list is rebuilt on each call, so the accept and cancel actions are redrawn along
     * with the resend timer.
     */
    private fun showResendActions(resendAfterSeconds: Int) {
        // 1: accept, 2: resend code (enabled after the timeout), 3: cancel
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L,
                    R.string.account_settings_accept),
                AccountSettingsChangeAction(2L,
                    R.string.account_setting_resend_code, true, resendAfterSeconds),
                AccountSettingsChangeAction(3L,
                    R.string.guided_step_message_cancel)
            ), 1L
        )
    }
}
