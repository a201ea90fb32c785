/*
 * Drives the screen that asks for the current account password before the email can be changed.
 * loadData fills the view with a prompt naming the current email, masks the input and lists the
 * actions. An accepted entry is checked through the settings interactor, and once it is valid the
 * flow moves on to ChangeEmailStepTwo carrying that password. Action clicks either close the
 * activity or branch to password reset for the same email.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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
class ChangeEmailByPasswordPresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangeEmailByPassword
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        with(viewState) {
            showStepInfo(
                title = resourceResolver.getString(R.string.change_email_enter_password),
                description = resourceResolver.getString(R.string.change_password_your_email, stepInfo.email)
            )
            // Masks the typed characters, since the field holds the account password.
            applyPasswordTransformation()
            // Action ids: 1 - next, 3 - reset password, 2 - cancel
            showActions(
                listOf(
                    AccountSettingsChangeAction(
                        1L,
                        R.string.login_next
                    ),
                    AccountSettingsChangeAction(
                        3L,
                        R.string.reset_password
                    ),
                    AccountSettingsChangeAction(
                        2L,
                        R.string.guided_step_message_cancel
                    )
                ),
                1L
            )
        }
    }

    /**
     * Only success matters for moving on; a failed check shows the resolved error and leaves the
     * user on this step to try again.
     */
    override fun onAcceptClick(text: String) {
        // UtcDates.f1 applies the given schedulers to the request
        addDisposable(UtcDates.f1(settingsInteractor.validatePassword(text), rxSchedulersAbs)
            .withSingleProgress()
            .subscribe({ response ->
                viewState.navigate {
                    // The entered text is handed on unchanged as the next step's argument.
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
        // Ids here follow the list built in loadData: 2 cancels and 3 resets, while id 1 and any
        // unknown id have no branch in this method.
        when (actionId) {
            2L -> viewState.navigate { it.finishActivity() }
            3L -> viewState.navigate {
                it.openAccountSettingsChangeFragment(
                    StepInfo.ResetPasswordStepOne(stepInfo.email)
                )
            }
        }
    }
}
