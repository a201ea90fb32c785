/*
 * Input for paying with freshly entered card data; in the confirmation screen, saveCard also
 * decides whether the trial title can be shown.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.payment.api.data.InputCardData

class BuyWithNewCardInputParams(
    purchase: PurchaseOption,
    val cardData: InputCardData,
    val saveCard: Boolean,
    paymentMethod: PaymentMethod,
    arguments: Map<String, @JvmSuppressWildcards Any?>
) : InputParams(purchase, paymentMethod, arguments)
