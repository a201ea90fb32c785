/*
 * Presenter for the bank card screen; when the first view attaches, it picks the opening step from
 * params. Adding a card opens the add card form, and adding before a refill opens the pre-buy form
 * with the refill data's card link flag. Buying with a card first resolves which card to use, then
 * hands the result to BankCardPresenterProcessBuyWithCardParams1, or any failure to
 * BankCardPresenterProcessBuyWithCardParams2.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.purchase.card.AddNewCardBeforeRefillParams
import com.tordaria.zabava.ui.purchase.card.AddNewCardParams
import com.tordaria.zabava.ui.purchase.card.BuyWithBankCardParams
import com.tordaria.zabava.ui.purchase.card.InputParams
import com.tordaria.zabava.ui.purchase.card.view.BankCardView
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardBeforeBuyFragment
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardBeforeRefillParams
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardFragment
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.payment.api.exception.PaymentException
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class BankCardPresenter(
    val rxSchedulersAbs: RxSchedulersAbs,
    paymentsInteractor: IPaymentsInteractor,
    errorMessageResolver: ErrorMessageResolver
) : BaseBankCardPresenter<BankCardView>(rxSchedulersAbs, paymentsInteractor, errorMessageResolver) {

    /**
     * Set by the generated binder in providePresenter; reading it before that throws.
     */
    lateinit var params: InputParams

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    /**
     * флаг обработки платежа
     */
    var paymentPending = true

    /**
     * A card purchase still pending at destruction is reported to the payments interactor as a
     * PaymentException with code -16. The lookup error handler clears paymentPending after
     * reporting its own error, so that case sends no second event.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (params is BuyWithBankCardParams && paymentPending) {
            paymentsInteractor.handleEvent(UtcDates.S(PaymentException(-16, "")))
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        when (val screenParams = params) {
            is AddNewCardParams -> {
                val fragment = AddCardFragment()
                viewState.navigate(BankCardPresenterAddGuidedStep(fragment))
            }
            is AddNewCardBeforeRefillParams -> {
                val params = AddCardBeforeRefillParams(screenParams.refillAccountData.isCardLinkAvailable)
                val fragment = AddCardBeforeBuyFragment.newInstance(params)
                viewState.navigate(BankCardPresenterAddGuidedStep(fragment))
            }
            is BuyWithBankCardParams -> {
                // при оплате привязанной картой предварительно проверить есть ли привязанная карта
                val getUserCardSingle = if (screenParams.paymentMethod.name == PaymentName.LINKED_CARD) {
                    // For a linked card payment, the cards are loaded and reduced to the default
                    // or first card.
                    paymentsInteractor.getBankCards().map(BankCardPresenterGetUserDefaultBankCard)
                } else {
                    // Other payment methods fetch nothing and emit None to the same handler.
                    Single.just(None)
                }

                // Progress shows while loading. Success picks the next step; failure ends the
                // flow.
                UtcDates.f1(getUserCardSingle, rxSchedulersAbs)
                    .withSingleProgress()
                    .subscribe(
                        BankCardPresenterProcessBuyWithCardParams1(
                            this,
                            screenParams
                        ),
                        BankCardPresenterProcessBuyWithCardParams2(this)
                    )
                    .addToDisposables()
            }
        }
    }
}
