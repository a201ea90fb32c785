/*
 * Base presenter for bank card purchase screens. It turns the view's input params into the
 * payments interactor's request for either a new or a linked card. It then runs the purchase with
 * progress and either closes the view or shows a resolved error message. Subclasses supply the
 * view type and can reuse isTrialWithoutBinding in their own logic.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.card.view.IBaseBankCardView
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyWithLinkedCardInputParams
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyWithNewCardInputParams
import com.tordaria.zabava.ui.purchase.card.view.buy.InputParams
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.payment.api.interactors.BuyWithLinkedCardParams
import ru.rt.video.app.payment.api.interactors.BuyWithNewCardParams
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

abstract class BaseBankCardPresenter<I : IBaseBankCardView>(
    val schedulers: RxSchedulersAbs,
    val paymentsInteractor: IPaymentsInteractor,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<I>() {
    /**
     * Returns true only when isTrial is exactly true and the card counts as saved. A null isTrial
     * counts as false. Linked-card params always count as saved, so a trial paid with a linked
     * card also gives true.
     */
    fun isTrialWithoutBinding(params: InputParams): Boolean {
        val saveCard = (params as? BuyWithNewCardInputParams)?.saveCard ?: true
        return params.purchaseOption.isTrial == true && saveCard
    }

    fun buyWithCard(params: InputParams) {
        // The when has no else branch, so it compiles only while these two types cover every
        // InputParams, and a new subtype needs its own branch. For a new card, saveCard is sent as
        // isTrialWithoutBinding, so a non-trial purchase sends false even if the user chose to
        // save the card.
        val buyWithCardParams = when (params) {
            is BuyWithNewCardInputParams -> BuyWithNewCardParams(
                paymentMethod = params.paymentMethod,
                inputCardData = params.cardData,
                saveCard = isTrialWithoutBinding(params)
            )
            is BuyWithLinkedCardInputParams -> BuyWithLinkedCardParams(params.paymentMethod, params.bankCard)
        }
        // The purchase request is tied to the presenter's lifetime by addToDisposables.
        UtcDates.f1(paymentsInteractor.buyWithCard(params.purchaseOption, buyWithCardParams, params.arguments), schedulers)
            .withSingleProgress()
            .subscribe(
                {
                    // After a successful purchase, bind the new card if the user asked to save it
                    if (params is BuyWithNewCardInputParams && params.saveCard) {
                        UtcDates.f1(paymentsInteractor.confirmCardTicket(params.cardData), schedulers)
                            .subscribe(
                                { ticket -> Timber.d("ticket $ticket") },
                                { error -> viewState.showError(errorMessageResolver.getErrorMessage(error)) }
                            )
                    }
                    // Close does not wait for the ticket request, whose outcome is only logged or
                    // shown as an error.
                    viewState.close()
                },
                { error ->
                    Timber.e(error)
                    // On a failed purchase the view stays open and no card ticket is requested.
                    viewState.showError(errorMessageResolver.getErrorMessage(error))
                }
            )
            .addToDisposables()
    }
}
