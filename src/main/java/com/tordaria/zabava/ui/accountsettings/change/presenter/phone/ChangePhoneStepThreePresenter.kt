/*
 * Runs the last step of changing the phone: the user confirms the new number with a code sent to
 * it. On first attach, a code goes to stepInfo.newPhone with CHANGE_PHONE, and the Next, Resend
 * and Cancel actions are then shown with the wait from the response. On failure the wait is 0.
 * Accepting sends the entered code, the new phone and oldConfirmCode to updatePhone in one call,
 * and the view receives the result.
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
class ChangePhoneStepThreePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangePhoneStepThree
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.run {
            // The input is set up like step one: four-character auto-accept and numeric entry.
            enableAutoAcceptForInputField(4)
            setInputTypeAsNumber()
            showStepInfo(resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                resourceResolver.getString(R.string.change_phone_enter_new_verification_code_hint, PhoneFormatter.formatPhone(stepInfo.newPhone)))
        }
    }

    override fun onAcceptClick(value: String) {
        // Argument order is the new code just entered, then the new phone, then the old-phone code
        // confirmed in step one. Both codes travel together in this single request.
        UtcDates.f1(settingsInteractor.updatePhone(value, stepInfo.newPhone, stepInfo.oldConfirmCode), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                // The response goes to the view unchanged. This presenter does not navigate after
                // a successful update.
                viewState.onChangeSettingsResponse(it)
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            }).addToDisposables()
    }

    override fun onActionClick(actionId: Long) {
        // 2 is resend code, 3 and 4 close the step
        when (actionId) {
            // Ids 3 and 4 both go back. Next (id 1) is not handled here.
            3L, 4L -> viewState.navigate { it.navigateBack() }
            2L -> resendVerificationCode()
        }
    }

    private fun resendVerificationCode() {
        // Uses CHANGE_PHONE and the new number, unlike step one, which sends EDIT_SETTINGS to the
        // current number.
        UtcDates.f1(loginInteractor.sendSmsCode(stepInfo.newPhone, SendSmsAction.CHANGE_PHONE), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                showResendAction(it.resendAfter)
            }, {
                // The error is shown first, then the actions are rebuilt with a zero wait so
                // resend can be retried at once.
                viewState.showError(errorMessageResolver.getErrorMessage(it))
                showResendAction(0)
            }).addToDisposables()
    }

    private fun showResendAction(resendAfter: Int) {
        // This action list matches step one's. Only action 2 carries the flag and the countdown.
        viewState.showActions(listOf(
            AccountSettingsChangeAction(1L, R.string.login_next),
            AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfter),
            AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
        ), 1L)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Despite its name, this call also sends the first code, once, when the view first
        // attaches.
        resendVerificationCode()
    }
}
