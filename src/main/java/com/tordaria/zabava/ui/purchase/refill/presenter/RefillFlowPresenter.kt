/*
 * Picks which refill screen to open from the payment methods response and the user's bank cards. A
 * linked-card method plus at least one saved card opens card selection, and the any-card method is
 * passed along as the add-card option. Without those, an any-card method opens the add-card
 * screen. If neither applies, nothing opens. Both paths build RefillAccountData with the
 * response's limits and the fixed amount.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.view.RefillFlowView

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

import timber.log.Timber

class RefillFlowPresenter(
        private val paymentMethodsResponse: PaymentMethodsResponse,
        private val bankCardsResponse: GetBankCardsResponse,
        private val amount: Int
) {

    /**
     * Set by whoever attaches the view; while it is null, navigation only logs a debug message.
     */
    var view: RefillFlowView? = null

    fun navigateToRefill() {
        val anyCardMethod = paymentMethodsResponse.items.firstOrNull { it.name == PaymentName.ANY_CARD }
        val linkedCardMethod = paymentMethodsResponse.items
                .firstOrNull { it.name == PaymentName.LINKED_CARD }

        // A linked-card method with an empty card list falls through to the add-card branch when
        // any-card exists.
        if (linkedCardMethod != null && !bankCardsResponse.safeItems.isEmpty()) {
            view?.openChooseCardScreen(bankCardsResponse, createRefillAccountData(linkedCardMethod), anyCardMethod) ?: Timber.d("View is not attached!")
        } else if (anyCardMethod != null) {
            view?.openAddNewCardScreenBeforeRefill(createRefillAccountData(anyCardMethod)) ?: Timber.d("View is not attached!")
        }
    }

    private fun createRefillAccountData(paymentMethod: PaymentMethod) = RefillAccountData(
            paymentMethod = paymentMethod,
            isCardLinkAvailable = paymentMethodsResponse.isCardLinkAvailable,
            refillAmountMax = paymentMethodsResponse.refillAmountMax,
            refillAmountMin = paymentMethodsResponse.refillAmountMin,
            amount = amount
    )
}
