/*
 * Drives the last email-change step, where the user types a six-character code mailed to the new
 * address. The first view attach asks the settings interactor to send that code with the
 * CHANGE_EMAIL action, and each reply rebuilds the action list with its resend delay. Accepting
 * sends the code together with the new email and the stepInfo's passwordOrSmsCode. The view
 * receives the result through onChangeSettingsResponse rather than through a navigation from here.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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
class ChangeEmailStepThreePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangeEmailStepThree
) : AccountSettingsChangePresenter() {

    private companion object {
        /**
         * Six, unlike the four-character SMS step; loadData does not change the field's input type
         * here.
         */
        const val VERIFICATION_CODE_LENGTH = 6
    }

    override fun loadData() {
        with(viewState) {
            showStepInfo(
                title = resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                description = resourceResolver.getString(
                    R.string.change_email_enter_email_verification_code_hint,
                    stepInfo.newEmail
                )
            )
            enableAutoAcceptForInputField(VERIFICATION_CODE_LENGTH)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The code is mailed once per presenter on first attach; later mails come only through
        // action 2.
        sendEmailCode()
    }

    override fun onAcceptClick(text: String) {
        // with(stepInfo) lets newEmail and passwordOrSmsCode be read directly; on failure the
        // resolved error is shown and the user may retry with another code.
        with(stepInfo) {
            // UtcDates.f1 applies the given schedulers to the request
            addDisposable(UtcDates.f1(settingsInteractor.requestNotificationChange(text, newEmail, passwordOrSmsCode), rxSchedulersAbs)
                .withSingleProgress()
                .subscribe({ response ->
                    viewState.onChangeSettingsResponse(response)
                }, { throwable ->
                    viewState.showError(errorMessageResolver.getErrorMessage(throwable))
                })
            )
        }
    }

    override fun onActionClick(actionId: Long) {
        when (actionId) {
            2L -> {
                sendEmailCode()
                return
            }
            // Both 3 and 4 close the activity; any other id, including 1, returns with no effect.
            3L, 4L -> {
                viewState.navigate { it.finishActivity() }
                return
            }
            else -> return
        }
    }

    private fun sendEmailCode() {
        addDisposable(UtcDates.f1(settingsInteractor.sendEmailAction(SendEmailAction.CHANGE_EMAIL, stepInfo.newEmail), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({ response ->
                showResendActions(this, response.resendAfter)
            }, { throwable ->
                viewState.showError(errorMessageResolver.getErrorMessage(throwable))
                // On a failed mail the actions still appear with 0 in place of the delay, so
                // resend and cancel stay reachable.
                showResendActions(this, 0)
            })
        )
    }

    // Action ids: 1 - next, 2 - resend code, 3 - cancel
    private fun showResendActions(presenter: ChangeEmailStepThreePresenter, resendAfter: Int) {
        // The presenter argument is always this at the shown call sites; the list uses the phone
        // step's ids, which is why onActionClick treats 2 as resend.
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
}
