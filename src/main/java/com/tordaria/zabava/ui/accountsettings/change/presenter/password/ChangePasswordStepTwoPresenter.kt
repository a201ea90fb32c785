/*
 * Runs the second password-change screen: it takes the new password, checks it locally, asks the
 * settings interactor to change it and then shows a success screen. stepInfo carries the email and
 * the old password from the previous step. The old password is used both for the sameness check
 * and for the changePassword call. onAcceptClick stops at the first failing check and shows one
 * message, so the network call happens only when both local checks pass. The success screen's
 * single action comes back through onActionClick and, like cancel, navigates back.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.google.android.material.datepicker.UtcDates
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
import ru.rt.video.vod.tv.R

@InjectViewState
class ChangePasswordStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangePasswordStepTwo
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(
            resourceResolver.getString(R.string.change_password_enter_new_password),
            resourceResolver.getString(R.string.change_password_your_email, stepInfo.email)
        )
        // 1: save, 2: cancel
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.account_settings_save),
                AccountSettingsChangeAction(2L, R.string.cancel)
            ),
            1L
        )
    }

    override fun onAcceptClick(newValue: String) {
        // The comparison is an exact string match. For example, old "abc123" and new "abc123" is
        // rejected, while "Abc123" goes on to the next check.
        if (newValue == stepInfo.oldPassword) {
            viewState.showError(
                resourceResolver.getString(R.string.change_password_new_and_old_password_is_similar)
            )
            return
        }

        if (!loginInteractor.isEmailValid(newValue)) {
            viewState
                .showError(resourceResolver.getString(R.string.change_password_incorrect_password_length))
            return
        }

        // This is reached only after both checks pass. Any error from changePassword is turned
        // into text by errorMessageResolver, and no navigation happens, so the user stays on this
        // screen to retry.
        val disposable = UtcDates.f1(settingsInteractor.changePassword(stepInfo.oldPassword, newValue), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                // The success screen offers one action with id 3. onActionClick treats it like
                // cancel and goes back.
                val params = GuidedStepMultipleActionsFragment.WarningParams(
                    description = resourceResolver.getString(R.string.change_password_successfully),
                    guidedStepActions = UtcDates.q1(
                        com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.GuidedStepAction(
                            3L,
                            R.string.account_settings_complete
                        )
                    ),
                    iconResId = R.drawable.message_ok,
                    title = resourceResolver.getString(R.string.account_settings)
                )
                // Navigation happens only in the success branch. The params hold the description,
                // the account settings title, the message_ok icon and the one action.
                viewState.navigate { it.showWarningScreen(params) }
            }, { viewState.showError(errorMessageResolver.getErrorMessage(it)) })
        addDisposable(disposable)
    }

    override fun onActionClick(actionId: Long) {
        // 2: cancel, 3: completion action of the success screen
        when (actionId) {
            // Id 1 has no branch here and is ignored by this method, as are unknown ids.
            2L, 3L -> viewState.navigate { it.navigateBack() }
        }
    }
}
