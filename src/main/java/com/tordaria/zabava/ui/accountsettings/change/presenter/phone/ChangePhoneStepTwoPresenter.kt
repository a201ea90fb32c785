/*
 * Presenter for the step where the user enters a new phone number. loadData sets up phone
 * formatting, the prompt and two actions, Next and Cancel. onAcceptClick keeps only the digits and
 * checks them with the login interactor as a phone login for a change. When the answer is
 * LoginMode.CHANGE, it opens step three with those digits and the confirm code carried in
 * stepInfo. Any other answer or a failed request leaves the user on this screen with an error
 * message.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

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
class ChangePhoneStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.ChangePhoneStepTwo
) : AccountSettingsChangePresenter() {
    override fun loadData() {
        viewState.applyPhoneTransformation()
        viewState.showStepInfo(resourceResolver.getString(R.string.change_phone_enter_new_number), "")
        // The trailing 1L is the id of the Next action, the first entry in the list.
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.login_next),
                AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
            ), 1L
        )
    }

    override fun onAcceptClick(text: String) {
        // Formatting characters are dropped before the check, so "+7 (912) 345-67-89" becomes
        // "79123456789", and that digit string is also what step three receives.
        val phone = text.filter { it.isDigit() }
        addDisposable(
            UtcDates.f1(loginInteractor.checkLogin(phone, ActionType.CHANGE, LoginType.PHONE), rxSchedulersAbs)
                .withSingleProgress()
                .subscribe({ response ->
                    if (response.loginMode == LoginMode.CHANGE) {
                        // Only LoginMode.CHANGE lets the flow go on to the next step.
                        viewState.navigate {
                            // The confirm code is passed along unchanged from this step's info, so
                            // step three holds both the new number and the earlier code.
                            it.openAccountSettingsChangeFragment(StepInfo.ChangePhoneStepThree(phone, stepInfo.confirmCode))
                        }
                    } else {
                        // Any other login mode is reported as the number already being in use,
                        // with no navigation.
                        viewState.showError(resourceResolver.getString(R.string.attach_phone_this_number_is_in_use))
                    }
                }, {
                    // A failed request shows the resolver's message and keeps the entered text on
                    // screen for another try.
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                })
        )
    }

    override fun onActionClick(id: Long) {
        // Only the cancel id is handled here, and every other id is ignored.
        when (id) {
            // 2 is the cancel action
            2L -> viewState.navigate { it.navigateBack() }
        }
    }
}
