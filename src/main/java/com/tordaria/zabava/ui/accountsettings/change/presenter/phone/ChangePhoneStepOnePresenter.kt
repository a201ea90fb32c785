/*
 * Runs the first step of changing the phone: the user confirms the current number with an SMS
 * code. When the view first attaches, a code is sent to stepInfo.phone with EDIT_SETTINGS. The
 * Next, Resend and Cancel actions are only shown once that send returns. loadData shows the
 * formatted current number, switches the input to numbers and enables auto-accept. Accepting
 * validates the entered code for the same phone and action, and on success opens step two carrying
 * the phone and the accepted code.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PhoneFormatter
import moxy.InjectViewState
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class ChangePhoneStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangePhoneStepOne
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.run {
            showStepInfo(resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                resourceResolver.getString(R.string.change_phone_enter_verification_code_hint, PhoneFormatter.formatPhone(stepInfo.phone)))
            setInputTypeAsNumber()
            enableAutoAcceptForInputField(4)
        }
    }

    override fun onAcceptClick(value: String) {
        // Validation uses EDIT_SETTINGS, the same action sendVerificationCode sends with, and the
        // same phone.
        UtcDates.f1(settingsInteractor.validateSmsCode(SendSmsAction.EDIT_SETTINGS, value, stepInfo.phone), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                // Reached only after the server accepts the code. The entered value is carried
                // forward as the confirmation code for the later steps.
                viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.ChangePhoneStepTwo(stepInfo.phone, value)) }
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            }).addToDisposables()
    }

    override fun onActionClick(actionId: Long) {
        // 3 is cancel, 2 is resend code
        when (actionId) {
            3L -> viewState.navigate { it.navigateBack() }
            2L -> sendVerificationCode()
        }
    }

    /**
     * The action list is built after each send. If a send fails, the actions are shown with no
     * wait, so the resend button can be used to retry at once.
     */
    private fun sendVerificationCode() {
        UtcDates.f1(loginInteractor.sendSmsCode(stepInfo.phone, SendSmsAction.EDIT_SETTINGS), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                // The resend wait comes from the send response. For example, resendAfter 60 builds
                // the resend action with 60.
                showActions(it.resendAfter)
            }, {
                showActions(0)
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            }).addToDisposables()
    }

    private fun showActions(resendAfter: Int) {
        // Only action 2 gets the extra flag and the resendAfter value. Next and Cancel are plain,
        // and Next (id 1) is passed as the second argument.
        viewState.showActions(listOf(
            AccountSettingsChangeAction(1L, R.string.login_next),
            AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfter),
            AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
        ), 1L)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first code is sent once, on first attach. Until that request finishes, this
        // presenter has shown no action list.
        sendVerificationCode()
    }
}
