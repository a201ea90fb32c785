/*
 * Declares the commands a test billing screen's presenter sends to its view: errors, purchase and
 * consumption results, and purchase or SKU lists. Each command has a Moxy strategy that decides
 * whether it is replayed on reattach.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails

interface TestBillingView: MvpView {

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun onPurchaseSuccessful(purchase: BillingPurchase)

    @StateStrategyType(SkipStrategy::class)
    fun onPurchaseConsumptionSuccessful(purchaseId: String)

    /**
     * Shares its tag with showPurchaseDetails, so the view state keeps only the latest call of the
     * two for replay.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "PURCHASE_LIST_USE")
    fun showPurchasesList(purchases: List<BillingPurchase>)

    @StateStrategyType(SkipStrategy::class)
    fun showExternalPurchasesList(purchases: List<BillingPurchase>)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "PURCHASE_LIST_USE")
    fun showPurchaseDetails(skuDetails: List<BillingSkuDetails>)

}
