/*
 * Presenter for the last step of deleting the phone, where the user confirms with the account
 * password. loadData masks the input and shows a prompt, a hint, and Save and Cancel actions.
 * onAcceptClick first runs loginInteractor.isEmailValid on the text. If that fails, it shows the
 * incorrect-length message and stops. Otherwise it calls deletePhone with the verification code
 * from step one and the typed text, and hands the response to the view's onChangeSettingsResponse.
 * Cancel navigates back.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class DeletePhoneStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.DeletePhoneStepTwo
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(
            resourceResolver.getString(R.string.delete_phone_enter_password),
            resourceResolver.getString(R.string.delete_phone_enter_password_hint)
        )
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.account_settings_save),
                AccountSettingsChangeAction(2L, R.string.cancel)
            ), 1L
        )
    }

    override fun onAcceptClick(text: String) {
        // No request is made unless this check passes, so a rejected entry never reaches
        // deletePhone.
        if (!loginInteractor.isEmailValid(text)) {
            viewState.showError(resourceResolver.getString(R.string.login_password_incorrect_length))
        } else {
            // stepInfo.verificationCode is the code the user typed in step one, paired here with
            // the password text.
            addDisposable(
                UtcDates.f1(settingsInteractor.deletePhone(stepInfo.verificationCode, text), rxSchedulersAbs)
                    .withSingleProgress()
                    .subscribe({ response ->
                        viewState.onChangeSettingsResponse(response)
                    }, {
                        // On failure the view stays on this step with the resolver's message, so
                        // the user can retry without entering the code again.
                        viewState.showError(errorMessageResolver.getErrorMessage(it))
                    })
            )
        }
    }

    override fun onActionClick(id: Long) {
        when (id) {
            // Ids 2 and 3 both go back, while 1 and any other id are ignored here.
            2L, 3L -> viewState.navigate { it.navigateBack() }
        }
    }
}
