/*
 * Drives the first step of attaching a phone: the user enters the current password, which the
 * server checks before the flow moves on. A valid password is handed to the next step inside
 * StepInfo.AttachPhoneStepTwo. A rejected one leaves the user here with an error. A reset-password
 * action branches into the reset flow using the email from stepInfo.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.singleIoToMain
import ru.rt.video.vod.tv.R

@InjectViewState
class AttachPhoneStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.AttachPhoneStepOne
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(resourceResolver.getString(R.string.attach_phone_enter_password),
            resourceResolver.getString(R.string.attach_phone_enter_password_hint))

        // 1: next, 3: reset password, 2: cancel
        viewState.showActions(listOf(
            AccountSettingsChangeAction(1L, R.string.login_next),
            AccountSettingsChangeAction(3L, R.string.reset_password),
            AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
        ), 1L)
    }

    override fun onAcceptClick(text: String) {
        // The text is not checked locally; any value, including an empty one, is sent for
        // validation.
        settingsInteractor.validatePassword(text)
            .singleIoToMain(rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({
                viewState.navigate { r -> r.openAccountSettingsChangeFragment(StepInfo.AttachPhoneStepTwo(text)) }
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it))
            })
            .addToDisposables()
    }

    /**
     * Id 1 is not handled here because the entered value comes in through onAcceptClick.
     */
    override fun onActionClick(actionId: Long) {
        // The two checks are separate ifs, but the ids differ, so at most one navigation happens
        // per click.
        if (actionId == 2L) viewState.navigate { r -> r.navigateBack() }
        if (actionId == 3L)
            // Only the email is passed on; the reset flow starts from its own first step.
            viewState.navigate { r -> r.openAccountSettingsChangeFragment(StepInfo.ResetPasswordStepOne(stepInfo.email)) }
    }
}
