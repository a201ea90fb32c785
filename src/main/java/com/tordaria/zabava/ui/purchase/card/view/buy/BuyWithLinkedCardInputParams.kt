/*
 * Input for paying with an already linked BankCard; the purchase, payment method and arguments go
 * to the InputParams base.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.payment.api.data.BankCard

class BuyWithLinkedCardInputParams(
    purchase: PurchaseOption,
    val bankCard: BankCard,
    paymentMethod: PaymentMethod,
    arguments: Map<String, @JvmSuppressWildcards Any?>
) : InputParams(purchase, paymentMethod, arguments)
