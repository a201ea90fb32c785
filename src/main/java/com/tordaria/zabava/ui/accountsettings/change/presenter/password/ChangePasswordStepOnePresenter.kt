/*
 * Runs the first screen of a password change: it asks for the current password, checks it with the
 * settings interactor and passes it on to the next step. loadData masks the input field and shows
 * a prompt with the account email from stepInfo. It also shows three actions, with id 1
 * preselected. onAcceptClick sends the typed value to validatePassword. Only on success does it
 * open ChangePasswordStepTwo, carrying the same email and that value as the old password. Any
 * failure becomes a message through errorMessageResolver.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class ChangePasswordStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangePasswordStepOne
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(
            resourceResolver.getString(R.string.change_password_enter_old_password),
            resourceResolver.getString(R.string.change_password_your_email, stepInfo.email)
        )
        // 1: next, 3: reset password, 2: cancel
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.login_next),
                AccountSettingsChangeAction(3L, R.string.reset_password),
                AccountSettingsChangeAction(2L, R.string.cancel)
            ),
            1L
        )
    }

    override fun onAcceptClick(newValue: String) {
        // The typed text is passed as is. No empty or format check happens here, so even an empty
        // entry goes to validatePassword.
        val disposable = UtcDates.f1(settingsInteractor.validatePassword(newValue), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.ChangePasswordStepTwo(stepInfo.email, newValue)) }
            }, {
                // There is no navigation on error, so the user stays here to try again or switch
                // to the reset flow.
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            })
        addDisposable(disposable)
    }

    override fun onActionClick(actionId: Long) {
        // Id 1 has no branch here, so a click on it does nothing in this method. Unknown ids are
        // ignored as well.
        when (actionId) {
            2L -> viewState.navigate { it.navigateBack() }
            // The reset flow gets only the email. The typed password is not carried over.
            3L -> viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.ResetPasswordStepOne(stepInfo.email)) }
        }
    }
}
