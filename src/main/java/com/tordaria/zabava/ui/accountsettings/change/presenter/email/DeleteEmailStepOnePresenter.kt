/*
 * Deletes the account's email once the user confirms it with an SMS code. On first attach a code
 * is sent to the phone from stepInfo. Only when that request finishes are the accept, resend and
 * cancel actions shown, with the resend delay taken from the server reply. The typed code goes to
 * deleteEmail, and the reply is handed to the view's onChangeSettingsResponse. Resend repeats the
 * same SMS request through the shared sendVerificationCode.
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
class DeleteEmailStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.DeleteEmail
) : AccountSettingsChangePresenter() {

    /**
     * loadData shows no actions; they appear only after sendVerificationCode completes.
     */
    override fun loadData() {
        viewState.showStepInfo(
            title = resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            description = resourceResolver.getString(
                R.string.delete_email_enter_verification_code_hint,
                PhoneFormatter.formatPhone(stepInfo.phone)
            )
        )

        viewState.setInputTypeAsNumber()
        viewState.enableAutoAcceptForInputField(4)
    }

    override fun onAcceptClick(text: String) {
        // The code text is sent as typed, with no local length or digit check here.
        UtcDates.f1(settingsInteractor.deleteEmail(text), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({ response ->
                viewState.onChangeSettingsResponse(response)
            }, { error ->
                viewState.showError(errorMessageResolver.getErrorMessage(error))
            }).addToDisposables()
    }

    override fun onActionClick(actionId: Long) {
        // 2 resends the code, 3 cancels
        when (actionId) {
            // Ids match those built in showActions; id 1, the accept action, has no branch here.
            2L -> sendVerificationCode()
            3L -> viewState.navigate { it.navigateBack() }
        }
    }

    private fun sendVerificationCode() {
        UtcDates.f1(
            loginInteractor.sendSmsCode(
                phone = stepInfo.phone,
                action = SendSmsAction.EDIT_SETTINGS
            ),
            rxSchedulersAbs
        )
            .withSingleProgress()
            .subscribe({ response ->
                showActions(resendAfter = response.resendAfter)
            }, {
                Timber.e(it)
                viewState.showError(errorMessageResolver.getErrorMessage(it))
                // On failure the list is still rebuilt, with 0 passed in place of the server's
                // resendAfter, so the actions appear even when no code was sent.
                showActions(resendAfter = 0)
            }).addToDisposables()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Running after the base call, this sends the first code once per presenter, since the
        // first view attach happens only once.
        sendVerificationCode()
    }

    private fun showActions(resendAfter: Int) {
        val actions = listOf(
            AccountSettingsChangeAction(1L, R.string.account_settings_accept),
            AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfter),
            AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
        )
        viewState.showActions(actions, 1L)
    }
}
