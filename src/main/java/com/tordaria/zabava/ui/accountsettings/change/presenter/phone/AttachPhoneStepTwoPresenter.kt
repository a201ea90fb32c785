/*
 * Runs the step where the user enters the phone number to attach. loadData prepares the input with
 * a phone transformation and shows a prompt with Next (id 1) and Cancel (id 2). onAcceptClick
 * reduces the input to digits and asks the login interactor whether that number can be added. It
 * moves on to step three only when the reply's login mode is ADD, passing along the password from
 * this step's info and the digits-only phone. Cancel navigates back.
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
class AttachPhoneStepTwoPresenter(
        private val resourceResolver: IResourceResolver,
        private val loginInteractor: ILoginInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val stepInfo: StepInfo.AttachPhoneStepTwo
) : AccountSettingsChangePresenter() {

    override fun loadData() {
        viewState.run {
            applyPhoneTransformation()
            showStepInfo(resourceResolver.getString(R.string.attach_phone_enter_number), "")
            showActions(listOf(
                    AccountSettingsChangeAction(1L, R.string.login_next),
                    AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
            ), 1L)
        }
    }

    override fun onAcceptClick(value: String) {
        // Only digits are kept, so "+7 (912) 345-67-89" becomes "79123456789". Any formatting
        // added by the phone transformation is removed before the check and before the number is
        // handed on. Empty input yields an empty string, and that is still sent.
        val phone = value.filter { it.isDigit() }
        UtcDates.f1(loginInteractor.checkLogin(phone, ActionType.ADD, LoginType.PHONE), rxSchedulersAbs)
                .withSingleProgress()
                .subscribe({
                    // Only ADD lets the flow go on. Every other login mode shows the in-use
                    // message.
                    if (it.loginMode == LoginMode.ADD) {
                        // Step three gets the same digits-only number that was checked, not the
                        // raw input.
                        viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.AttachPhoneStepThree(stepInfo.password, phone)) }
                    } else {
                        viewState.showError(resourceResolver.getString(R.string.attach_phone_this_number_is_in_use))
                    }
                }, {
                    // Request failures are turned into text by errorMessageResolver, and the user
                    // stays on this step.
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                })
                .addToDisposables()
    }

    /**
     * Ids other than 2, including Next (id 1), are ignored here.
     */
    override fun onActionClick(actionId: Long) {
        // 2 is the cancel action
        if (actionId == 2L) viewState.navigate { it.navigateBack() }
    }
}
