/*
 * Drives the screen where the user confirms an email change with an SMS code sent to the account's
 * phone. The first view attach triggers the SMS request, and its reply decides the action list and
 * the resend delay. loadData only sets up the prompt and a numeric field that auto-accepts after
 * four characters. Accepting posts the code with the EDIT_SETTINGS action and, on success, moves
 * to ChangeEmailStepTwo with that code; the resend action repeats the SMS request.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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
class ChangeEmailByPhonePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangeEmailByPhone
) : AccountSettingsChangePresenter() {
    private companion object {
        /**
         * Passed to enableAutoAcceptForInputField, so a four-character entry is accepted without
         * pressing next.
         */
        const val VERIFICATION_CODE_LENGTH = 4
    }

    override fun loadData() {
        with(viewState) {
            showStepInfo(
                title = resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                description = resourceResolver.getString(
                    R.string.change_email_enter_verification_code_hint,
                    PhoneFormatter.formatPhone(stepInfo.phone)
                )
            )
            setInputTypeAsNumber()
            enableAutoAcceptForInputField(VERIFICATION_CODE_LENGTH)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Moxy calls onFirstViewAttach once per presenter, so a view re-attach does not send
        // another code; further sends come only from the resend action.
        sendSmsCode()
    }

    private fun sendSmsCode() {
        // UtcDates.f1 applies the given schedulers to the request
        addDisposable(UtcDates.f1(loginInteractor.sendSmsCode(stepInfo.phone, SendSmsAction.EDIT_SETTINGS), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({ response ->
                showResendActions(this, response.resendAfter)
            }, { throwable ->
                viewState.showError(errorMessageResolver.getErrorMessage(throwable))
                // Actions are still shown after a failed send, with 0 in place of the server's
                // delay, so the user can cancel or ask for the code again.
                showResendActions(this, 0)
            })
        )
    }

    // Action ids: 1 - next, 2 - resend code, 3 - cancel
    private fun showResendActions(presenter: ChangeEmailByPhonePresenter, resendAfter: Int) {
        // Every shown caller passes this, so the list goes to this presenter's own view; only the
        // resend entry carries the extra flag and delay, and the trailing 1L equals the id of the
        // next action.
        with(presenter.viewState) {
            showActions(
                listOf(
                    AccountSettingsChangeAction(
                        1L,
                        R.string.login_next
                    ),
                    AccountSettingsChangeAction(
                        2L,
                        R.string.account_setting_resend_code,
                        true,
                        resendAfter
                    ),
                    AccountSettingsChangeAction(
                        3L,
                        R.string.guided_step_message_cancel
                    )
                ),
                1L
            )
        }
    }

    override fun onAcceptClick(text: String) {
        // The typed code is sent with the same EDIT_SETTINGS action and phone used for the SMS; an
        // error keeps the user on this step.
        addDisposable(UtcDates.f1(settingsInteractor.sendSmsAction(SendSmsAction.EDIT_SETTINGS, text, stepInfo.phone), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({ response ->
                viewState.navigate {
                    it.openAccountSettingsChangeFragment(StepInfo.ChangeEmailStepTwo(
                        text
                    ))
                }
            }, { throwable ->
                viewState.showError(errorMessageResolver.getErrorMessage(throwable))
            })
        )
    }

    override fun onActionClick(actionId: Long) {
        // Ids differ from the password screen: here 2 resends and 3 cancels, and 1 has no branch
        // in this method.
        when (actionId) {
            2L -> sendSmsCode()
            3L -> viewState.navigate { it.finishActivity() }
        }
    }
}
