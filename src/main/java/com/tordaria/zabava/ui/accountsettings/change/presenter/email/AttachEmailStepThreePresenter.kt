/*
 * Final step of attaching an email: it sends a code to the new address and submits that code
 * together with the SMS code from step one. StepInfo.AttachEmailStepThree carries both the address
 * chosen in step two and that earlier smsCode. On first view attach it requests
 * SendEmailAction.ADD_EMAIL for stepInfo.email, and the answer's resendAfter drives the resend
 * action. Accept calls updateEmail with the typed code, the email and the smsCode. It hands the
 * response to the view instead of navigating itself.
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
class AttachEmailStepThreePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.AttachEmailStepThree) : AccountSettingsChangePresenter() {

    /**
     * The ids and list match step one and are built anew on each call. resendAfter comes from the
     * last send, or is 0 after a failed one.
     */
    companion object {
        // Action ids: 1 - accept, 2 - resend code, 3 - cancel
        private fun showActions(presenter: AttachEmailStepThreePresenter, resendAfter: Int) {
            val actions = mutableListOf(
                AccountSettingsChangeAction(1L, R.string.account_settings_accept),
                AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfter),
                AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
            )
            presenter.viewState.showActions(actions, 1L)
        }
    }

    override fun loadData() {
        // The hint names the email address, because this code goes to the mailbox and not to the
        // phone.
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getString(R.string.attach_email_enter_verification_code_for_email,
                stepInfo.email))

        viewState.enableAutoAcceptForInputField(6)
    }

    override fun onAcceptClick(text: String) {
        // The arguments go in this order: the typed email code, the address, then the SMS code
        // validated in step one. Both success and failure leave the presenter on this screen, and
        // what follows success is left to the view's onChangeSettingsResponse.
        val disposable = UtcDates.f1(settingsInteractor.updateEmail(text, stepInfo.email, stepInfo.smsCode), rxSchedulersAbs)
            .withSingleProgress()
                .subscribe(
                    {
                        viewState.onChangeSettingsResponse(it)
                    },
                    {
                        viewState.showError(errorMessageResolver.getErrorMessage(it))
                    }
                )
        addDisposable(disposable)
    }

    override fun onActionClick(actionId: Long) {
        // Ids 3 and 4 both navigate back, and id 1 has no branch here.
        when (actionId) {
            2L -> resendCode()
            3L,
            4L -> viewState.navigate { it.navigateBack() }
        }
    }

    private fun resendCode() {
        // A failure here is shown but, unlike in step one, not logged with Timber. The actions are
        // still published with resendAfter 0.
        val disposable = UtcDates.f1(settingsInteractor.sendEmailAction(SendEmailAction.ADD_EMAIL, stepInfo.email), rxSchedulersAbs)
            .withSingleProgress()
                .subscribe(
                    {
                        showActions(this, resendAfter = it.resendAfter)
                    },
                    {
                        viewState.showError(errorMessageResolver.getErrorMessage(it))
                        showActions(this, resendAfter = 0)
                    }
                )
        addDisposable(disposable)
    }

    override fun onFirstViewAttach() {
        // The first email send happens here, once per presenter, and the actions wait for its
        // result.
        super.onFirstViewAttach()
        resendCode()
    }
}
