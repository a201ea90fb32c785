/*
 * Runs the first step of a password reset: it requests an email with a code for the account, the
 * user enters that code, and a correct code leads to ResetPasswordStepTwo. The request is sent
 * when the first view attaches and again on each resend click. The action list is shown only after
 * that request ends, never from loadData. onAcceptClick sends the code with the email to
 * confirmEmail and, on success, forwards both to the next step.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class ResetPasswordStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ResetPasswordStepOne
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.enableAutoAcceptForInputField(6)
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getString(R.string.reset_password_enter_verification_code_hint)
        )
    }

    override fun onAcceptClick(newValue: String) {
        val disposable = UtcDates.f1(settingsInteractor.confirmEmail(newValue, stepInfo.email), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.ResetPasswordStepTwo(stepInfo.email, newValue)) }
            }, {
                // On a rejected code the user stays here and can type it again or ask for a new
                // one.
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            })
        addDisposable(disposable)
    }

    override fun onActionClick(actionId: Long) {
        // 2: resend code, 3: cancel
        when (actionId) {
            // The numbering differs from ChangePasswordStepOnePresenter, where 2 is cancel and 3
            // opens this flow. Id 1 has no branch here.
            2L -> sendResetEmail()
            3L -> viewState.navigate { it.navigateBack() }
        }
    }

    /**
     * Each call sends a new RESET_PASSWORD request for stepInfo.email and redraws all three
     * actions when it ends, so the resend state always comes from the latest response.
     */
    fun sendResetEmail() {
        val disposable = UtcDates.f1(settingsInteractor.sendEmailAction(SendEmailAction.RESET_PASSWORD, stepInfo.email), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                showActions(resendAfter = it.resendAfter)
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it))
                // Actions are shown on failure as well, otherwise the screen would have no buttons
                // after a failed first request. 0 is passed because there is no response to read
                // resendAfter from.
                showActions(resendAfter = 0)
            })
        addDisposable(disposable)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first email goes out when the view first attaches, so opening this screen from
        // ChangePasswordStepOnePresenter sends a code right away.
        sendResetEmail()
    }

    /**
     * Rebuilds the full list each time, with id 1 preselected. Only the resend action depends on
     * resendAfter: for example, a response with resendAfter 60 gives action 2 resendAfterSeconds =
     * 60.
     */
    private fun showActions(resendAfter: Int) {
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.login_next),
                AccountSettingsChangeAction(
                    2L,
                    R.string.account_setting_resend_code,
                    isResendAction = true,
                    resendAfterSeconds = resendAfter
                ),
                AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
            ),
            1L
        )
    }
}
