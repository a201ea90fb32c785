/*
 * Carries the purchase option and chosen payment method for adding a card before buying, plus
 * whether the card may be saved.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption

class AddCardBeforeBuyParams(
    val purchase: PurchaseOption,
    saveCardAllowed: Boolean,
    val paymentMethod: PaymentMethod
) : InputParams(saveCardAllowed)
