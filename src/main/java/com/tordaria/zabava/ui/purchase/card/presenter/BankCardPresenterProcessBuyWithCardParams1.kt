/*
 * Success handler for the card lookup in a card purchase. It decides whether the user confirms
 * payment with an existing card or must add a card first.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import com.tordaria.zabava.ui.purchase.card.BuyWithBankCardParams
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardBeforeBuyFragment
import com.tordaria.zabava.ui.purchase.card.view.addcard.AddCardBeforeBuyParams
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragment
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyWithLinkedCardInputParams
import io.reactivex.functions.Consumer
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.utils.Optional

class BankCardPresenterProcessBuyWithCardParams1(
    private val presenter: BankCardPresenter,
    private val params: BuyWithBankCardParams
) : Consumer<Optional<BankCard>> {
    override fun accept(bankCard: Optional<BankCard>) {
        val userCard = bankCard.value

        // With a card present, card entry is skipped and the flow goes to confirmation with
        // BuyWithLinkedCardInputParams built from the purchase params.
        if (userCard != null) {
            val inputParams = BuyWithLinkedCardInputParams(
                params.purchaseOption,
                userCard,
                params.paymentMethod,
                params.arguments
            )
            val step = BuyConfirmationFragment.newInstance(inputParams)
            presenter.viewState.navigate(BankCardPresenterAddGuidedStep(step))
        } else {
            // With no card, the pre-buy add card form opens with the purchase option, the card
            // link flag and the payment method.
            val addCardParams = AddCardBeforeBuyParams(
                params.purchaseOption,
                params.isCardLinkAvailable,
                params.paymentMethod
            )
            val fragment = AddCardBeforeBuyFragment.newInstance(addCardParams)
            presenter.viewState.navigate(BankCardPresenterAddGuidedStep(fragment))
        }
    }
}
