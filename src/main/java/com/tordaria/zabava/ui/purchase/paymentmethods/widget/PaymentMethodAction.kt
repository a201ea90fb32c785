/*
 * Leanback GuidedAction that carries a payment method, its options payment method and a purchase
 * option; all three are lateinit and throw if read before assignment.
 */
package com.tordaria.zabava.ui.purchase.paymentmethods.widget

import androidx.leanback.widget.GuidedAction

import ru.rt.video.app.networkdata.data.OptionsPaymentMethod
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption

class PaymentMethodAction : GuidedAction() {
    lateinit var paymentMethod: PaymentMethod
    lateinit var optionsPaymentMethod: OptionsPaymentMethod
    lateinit var purchaseOption: PurchaseOption
}
