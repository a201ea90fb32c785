/*
 * Runs the second step of changing the account email by asking for the new address and offering
 * Next and Cancel actions. Accepted text is first checked locally as an email, then sent to the
 * login interactor's checkLogin with ActionType.CHANGE. If the server answers with
 * LoginMode.CHANGE, the view opens step three, carrying this step's passwordOrSmsCode and the new
 * address. Every other outcome ends in an error shown on the view.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class ChangeEmailStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangeEmailStepTwo
) : AccountSettingsChangePresenter()  {

    override fun loadData() {
        viewState.showStepInfo(
            title = resourceResolver.getString(R.string.change_email_enter_new_address),
            description = ""
        )

        // Action ids are matched by number in onActionClick, so 2 must stay the cancel action, and
        // id 1 has no branch there; the 1L given to showActions is the Next action's id.
        val actions = listOf(
            AccountSettingsChangeAction(1L, R.string.login_next),
            AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
        )
        viewState.showActions(actions, 1L)
    }

    override fun onAcceptClick(text: String) {
        // The local format check comes first, so text not detected as an email, such as a phone
        // number, never reaches checkLogin.
        if (loginInteractor.detectLoginType(text) == LoginType.EMAIL) {
            UtcDates.f1(loginInteractor.checkLogin(text, ActionType.CHANGE, LoginType.EMAIL), rxSchedulersAbs)
                .withSingleProgress()
                .subscribe({ response ->
                    if (response.loginMode == LoginMode.CHANGE) {
                        viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.ChangeEmailStepThree(stepInfo.passwordOrSmsCode, text)) }
                    } else {
                        // Any login mode other than CHANGE is read as the address already being
                        // taken.
                        viewState.showError(
                            resourceResolver.getString(R.string.change_email_this_address_is_in_use)
                        )
                    }
                }, { error ->
                    viewState.showError(errorMessageResolver.getErrorMessage(error))
                }).addToDisposables()
        } else {
            viewState.showError(resourceResolver.getString(R.string.change_email_enter_correct_address))
        }
    }

    override fun onActionClick(actionId: Long) {
        // 2 is the cancel action
        if (actionId == 2L) {
            viewState.navigate { it.navigateBack() }
        }
    }
}
