/*
 * Drives the second step of a password reset: it masks the input, offers next and cancel actions,
 * and sends the entered new password with the confirmation code and email carried in
 * StepInfo.ResetPasswordStepTwo. On success it replaces the form with a result screen. The typed
 * value arrives through onAcceptClick and button presses through onActionClick. Requests run off
 * the main thread, report back on it, and show progress while pending.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.singleIoToMain
import ru.rt.video.vod.tv.R

@InjectViewState
class ResetPasswordStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ResetPasswordStepTwo
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        // The input is masked before anything else is shown, since the field holds a new password.
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(resourceResolver.getString(R.string.change_password_enter_new_password), "")
        // 1: next, 2: cancel
        viewState.showActions(listOf(
            AccountSettingsChangeAction(1L, R.string.login_next),
            AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
        ), 1L)
    }

    override fun onAcceptClick(text: String) {
        // The text is checked locally first; when the check fails, no request is sent and only the
        // length message is shown.
        if (loginInteractor.isEmailValid(text)) {
            // The code and email come from the earlier step through stepInfo, so this call needs
            // nothing stored by this presenter.
            settingsInteractor.resetPassword(stepInfo.confirmCode, stepInfo.email, text)
                .singleIoToMain(rxSchedulersAbs)
                .withSingleProgress()
                .subscribe({
                    // On success a result screen replaces the form. Its only action has id 3,
                    // which onActionClick handles by going back, so the id must stay in step with
                    // the check there.
                    viewState.navigate { r -> r.showWarningScreen(
                        GuidedStepMultipleActionsFragment.WarningParams(
                            title = resourceResolver.getString(R.string.change_password_successfully),
                            description = resourceResolver.getString(R.string.account_settings),
                            iconResId = R.drawable.message_ok,
                            guidedStepActions = listOf(GuidedStepMultipleActionsFragment.GuidedStepAction(3L,
                                R.string.account_settings_complete))))
                    }
                }, {
                    // The form stays on screen, so the user can correct the text and accept again.
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                }).addToDisposables()
        } else {
            viewState.showError(resourceResolver.getString(R.string.change_password_incorrect_password_length))
        }
    }

    /**
     * Id 1 is not handled here because the entered value comes in through onAcceptClick.
     */
    override fun onActionClick(actionId: Long) {
        // 3: complete on the success screen, 2: cancel
        if (actionId == 3L ||
            actionId == 2L) viewState.navigate { r -> r.navigateBack() }
    }
}
