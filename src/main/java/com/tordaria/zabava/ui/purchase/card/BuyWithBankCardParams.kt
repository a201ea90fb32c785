package com.tordaria.zabava.ui.purchase.card

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Buying with a bank card: the option, the card payment method, whether linking the card is
 * offered, whether the choice was already made on the payment method list, and the purchase
 * arguments.
 */
class BuyWithBankCardParams(
    val purchaseOption: PurchaseOption,
    val paymentMethod: PaymentMethod,
    val isCardLinkAvailable: Boolean,
    val skipOnBoarding: Boolean,
    val arguments: Map<String, @JvmSuppressWildcards Any?>
) : InputParams() {
    /**
     * A service is a subscription; it is bought as soon as the card is entered.
     */
    val isSubscriptionBuyProcess: Boolean
        get() = purchaseOption.isServicePurchase
}
