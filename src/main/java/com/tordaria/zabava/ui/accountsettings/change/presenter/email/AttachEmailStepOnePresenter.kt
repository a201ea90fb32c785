/*
 * First step of attaching an email: it confirms the account's phone by SMS code before any address
 * is asked for. On first view attach it requests a code for stepInfo.phone. The accept, resend and
 * cancel actions appear only when that request answers, and the resend action carries the
 * response's resendAfter. The entered code is checked with validateSmsCode under
 * SendSmsAction.EDIT_SETTINGS. On success the same text is passed forward as the smsCode of
 * AttachEmailStepTwo, so the later steps rely on it being the validated code.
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
import timber.log.Timber

@InjectViewState
class AttachEmailStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.AttachEmailStepOne) : AccountSettingsChangePresenter() {

    /**
     * The list is rebuilt on every call, and id 1 is also passed as the second argument of
     * showActions. Resend gets the resendAfter it is given, for example 60 from a send response or
     * 0 after a failed send.
     */
    companion object {
        // Action ids: 1 - accept, 2 - resend code, 3 - cancel
        private fun showActions(presenter: AttachEmailStepOnePresenter, resendAfter: Int) {
            val actions = mutableListOf(
                AccountSettingsChangeAction(1L, R.string.account_settings_accept),
                AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfter),
                AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
            )

            presenter.viewState.showActions(actions, 1L)
        }
    }

    override fun loadData() {
        // The hint names the phone, run through PhoneFormatter, because the code for this step
        // goes to the phone and not to an email.
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getString(R.string.attach_email_enter_verification_code_hint,
                PhoneFormatter.formatPhone(stepInfo.phone)))
        viewState.setInputTypeAsNumber()
        viewState.enableAutoAcceptForInputField(4)
    }

    override fun onAcceptClick(text: String) {
        // Only the success callback moves on, and it passes the raw entered text, not a server
        // value, into AttachEmailStepTwo. A failure keeps the user on this step and shows a
        // resolved message.
        val disposable = UtcDates.f1(settingsInteractor.validateSmsCode(SendSmsAction.EDIT_SETTINGS, text, stepInfo.phone), rxSchedulersAbs)
            .withSingleProgress()
                .subscribe(
                    {
                        viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.AttachEmailStepTwo(text)) }
                    },
                    {
                        viewState.showError(errorMessageResolver.getErrorMessage(it))
                    }
                )
        addDisposable(disposable)
    }

    override fun onActionClick(actionId: Long) {
        // Id 1 has no branch here, so it does nothing in this method, and unknown ids are ignored.
        when (actionId) {
            2L -> resendCode()
            3L -> viewState.navigate { it.navigateBack() }
        }
    }

    /**
     * The same request serves the first send and every resend. On failure the error is logged and
     * shown, and the actions are still published with resendAfter 0, so the list appears even when
     * no code was sent.
     */
    private fun resendCode() {
        val disposable = UtcDates.f1(loginInteractor.sendSmsCode(stepInfo.phone, SendSmsAction.EDIT_SETTINGS), rxSchedulersAbs)
            .withSingleProgress()
                .subscribe(
                    {
                        showActions(this, resendAfter = it.resendAfter)
                    },
                    {
                        Timber.e(it)
                        viewState.showError(errorMessageResolver.getErrorMessage(it))
                        showActions(this, resendAfter = 0)
                    }
                )
        addDisposable(disposable)
    }

    override fun onFirstViewAttach() {
        // The first code is sent here, once per presenter, not in loadData. Until this request
        // completes, no action list is shown.
        super.onFirstViewAttach()
        resendCode()
    }
}
