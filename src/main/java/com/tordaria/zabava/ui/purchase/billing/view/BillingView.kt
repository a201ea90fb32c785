/*
 * Lists what the billing presenter can ask of its screen beyond navigation: an error message, the
 * payment method choice and the account step.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption

interface BillingView : NavigableView {

    /**
     * Every method here is one-shot: it is delivered once and then dropped rather than restored to
     * a view that reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(errorMessage: String, isError: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChoicePaymentMethodFragment(paymentMethodResponse: PaymentMethodsResponse, purchaseOption: PurchaseOption)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAddGoogleAccount()
}
