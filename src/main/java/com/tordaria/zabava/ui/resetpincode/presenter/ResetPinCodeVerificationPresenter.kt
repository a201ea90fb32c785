/*
 * Drives the PIN reset verification screen, either with an email password or with an SMS code sent
 * to a phone. The caller must set contact and useEmail before the first view attaches, because
 * onFirstViewAttach reads them. onFirstViewAttach then sets the title, description and input type,
 * and on the phone path it requests the first SMS at once. Clicked guided actions are routed by
 * id. The send action hands the entered text to pinInteractor and reports the result through
 * ResetPinCodeSuccessConsumer and ResetPinCodeErrorConsumer, which use this presenter's viewState
 * and errorMessageResolver. Each subscription is registered with addDisposable.
 */
package com.tordaria.zabava.ui.resetpincode.presenter

import android.text.InputType
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.resetpincode.view.IResetPinCodeVerificationView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import androidx.leanback.widget.GuidedAction

@InjectViewState
class ResetPinCodeVerificationPresenter(
    val loginInteractor: ILoginInteractor,
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    val resourceResolver: IResourceResolver,
    val pinInteractor: IPinInteractor,
) : BaseMvpPresenter<IResetPinCodeVerificationView>() {

    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()

    override fun getScreenAnalytic(): ScreenAnalytic = screenAnalytic

    /**
     * Holds the email address or phone number; it appears in the description and is the target of
     * every SMS request.
     */
    var contact = ""
    var useEmail = true

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val title: String = resourceResolver.getString(
            if (useEmail) R.string.reset_pin_subtitle_email else R.string.reset_pin_subtitle_phone
        )

        val desc: String = resourceResolver.getString(
            if (useEmail) R.string.your_email_is else R.string.your_phone_is,
            contact
        )

        viewState.setTitleAndDescription(title, desc)
        // The email path asks for a masked text password, and the phone path asks for a numeric
        // code.
        viewState.setInputType(
            if (useEmail) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else InputType.TYPE_CLASS_NUMBER
        )

        // Only the phone path requests an SMS here; the email path sends nothing until an action
        // is clicked.
        if (!useEmail)
            sendResetPinCode()

        viewState.sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.MANAGEMENT, title))
    }

    fun sendResetPinCode() {
        // On success, response.resendAfter is passed to the view; on failure, the resolved error
        // message is shown, as in ResetPinCodeErrorConsumer.
        addDisposable(
            UtcDates.f1(
                loginInteractor.sendSmsCode(contact, SendSmsAction.RESET_PIN),
                schedulers
            )
                .withSingleProgress()
                .subscribe({ response ->
                    viewState.onSendSmsSuccess(response.resendAfter)
                }, { error ->
                    viewState.showError(errorMessageResolver.getErrorMessage(error))
                })
        )
    }

    /**
     * Send resets the PIN with the entered password or code, cancel goes back, resend asks for a
     * new SMS code.
     */
    fun guidedActionClicked(action: GuidedAction, text: String) {
        // Ids other than 1, 2 and 3 do nothing.
        when (action.id) {
            1L -> UtcDates.f1(pinInteractor.requestPinCode(text), schedulers)
                .withSingleProgress()
                .subscribe(ResetPinCodeSuccessConsumer(this), ResetPinCodeErrorConsumer(this))
                .let(::addDisposable)
            2L -> viewState.navigate(ResetPinCodeGuidedActionClicked)
            3L -> sendResetPinCode()
        }
    }
}
