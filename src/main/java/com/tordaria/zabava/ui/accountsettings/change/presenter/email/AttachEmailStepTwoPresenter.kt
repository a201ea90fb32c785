/*
 * Middle step of attaching an email: it asks for the new address and checks that it is free before
 * any code is sent. The smsCode from step one passes through unchanged into
 * StepInfo.AttachEmailStepThree, together with the accepted text. Input must pass two checks in
 * order: a local detectLoginType test, then a server checkLogin with ActionType.ADD. Only a
 * loginMode of ADD moves on. Nothing is requested on first view attach, and there is no resend
 * action.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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
class AttachEmailStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val stepInfo: StepInfo.AttachEmailStepTwo) : AccountSettingsChangePresenter() {

    override fun loadData() {
        // The second text is empty because this step has no hint. The actions are fixed, so they
        // are shown right away here rather than after a request.
        viewState.showStepInfo(resourceResolver.getString(R.string.attach_email_enter_address), "")
        // Action ids: 1 - next, 2 - cancel
        viewState.showActions(
            mutableListOf(
                AccountSettingsChangeAction(1L, R.string.login_next),
                AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
            ),
            1L
        )
    }

    override fun onAcceptClick(text: String) {
        // This local check runs first, so text not classified as an email is rejected without a
        // network call.
        val isEmail = loginInteractor.detectLoginType(text) == LoginType.EMAIL

        if (isEmail) {
            val disposable = UtcDates.f1(loginInteractor.checkLogin(text, ActionType.ADD, LoginType.EMAIL), rxSchedulersAbs)
            .withSingleProgress()
                    .subscribe(
                        {
                            // Any loginMode other than ADD is reported as the address being in
                            // use, and the user stays on this step.
                            if (it.loginMode == LoginMode.ADD) {
                                viewState.navigate { it.openAccountSettingsChangeFragment(StepInfo.AttachEmailStepThree(stepInfo.smsCode, text)) }
                            } else {
                                viewState.showError(resourceResolver.getString(R.string.attach_email_this_address_is_in_use))
                            }
                        },
                        {
                            viewState.showError(errorMessageResolver.getErrorMessage(it))
                        }
                    )
            // The subscription is handed to addDisposable only on the email branch, since the
            // other branch starts no request.
            addDisposable(disposable)
        } else {
            viewState.showError(resourceResolver.getString(R.string.attach_email_incorrect_input))
        }
    }

    override fun onActionClick(actionId: Long) {
        // Only cancel, id 2, is handled, and id 1 has no branch here.
        when (actionId) {
            2L -> viewState.navigate { it.navigateBack() }
        }
    }
}
