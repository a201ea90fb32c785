/*
 * Presenter for the verification-code step of deleting the phone. When the view is first attached,
 * it sends an SMS code to stepInfo.phone. The resendAfter value from that response sets the
 * timeout on the resend action. loadData shows the prompt with the formatted phone, switches to
 * numeric input and turns on auto-accept. Accepting validates the typed code against the same
 * phone, and on success opens delete step two with the phone and that code. That code is what the
 * next step later sends with the password.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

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
class DeletePhoneStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.DeletePhoneStepOne
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        // loadData shows no actions. They appear only once sendSmsCode finishes, whether it
        // succeeds or fails.
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getString(R.string.delete_phone_hint, PhoneFormatter.formatPhone(stepInfo.phone))
        )
        viewState.setInputTypeAsNumber()
        viewState.enableAutoAcceptForInputField(4)
    }

    override fun onAcceptClick(text: String) {
        // Unlike the phone change step, the text is sent exactly as typed, with no digit
        // filtering.
        addDisposable(
            UtcDates.f1(settingsInteractor.validateSmsCode(SendSmsAction.EDIT_SETTINGS, text, stepInfo.phone), rxSchedulersAbs)
                .withSingleProgress()
                .subscribe({
                    // The typed text becomes the verification code that step two passes to
                    // deletePhone.
                    viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.DeletePhoneStepTwo(stepInfo.phone, text)) }
                }, {
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                })
        )
    }

    override fun onActionClick(id: Long) {
        // 2 is the resend code action, 3 is the cancel action
        when (id) {
            // Resend repeats the same request, so a new resendAfter value rebuilds the actions
            // with a fresh timeout.
            2L -> sendSmsCode()
            3L -> viewState.navigate { it.navigateBack() }
        }
    }

    /**
     * Each call adds its own disposable, so a resend that starts before an earlier request
     * finishes leaves both running.
     */
    fun sendSmsCode() {
        addDisposable(
            UtcDates.f1(loginInteractor.sendSmsCode(stepInfo.phone, SendSmsAction.EDIT_SETTINGS), rxSchedulersAbs)
                .withSingleProgress()
                .subscribe({ response ->
                    showActions(response.resendAfter)
                }, {
                    // The failure is logged as well as shown, unlike the accept request, which
                    // only shows it.
                    Timber.e(it)
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                    // The actions are still shown after a failed send, with a timeout of
                    // zero instead of a server value, so the screen is never left without actions.
                    showActions(0)
                })
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The code is sent on first attach only, not in loadData, so it goes out once per
        // presenter rather than on every data load.
        sendSmsCode()
    }

    /**
     * The timeout goes only to the resend action. For example, resendAfter = 60 builds the resend
     * entry with 60, and after a failure it is built with 0. Accept (1) stays the preselected id.
     */
    private fun showActions(timeoutSec: Int) {
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.account_settings_accept),
                AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, timeoutSec),
                AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
            ), 1L
        )
    }
}
