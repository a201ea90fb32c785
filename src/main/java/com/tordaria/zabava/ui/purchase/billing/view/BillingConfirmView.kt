/*
 * Adds a dialog text update to the navigation and analytics contracts; the latest title and
 * message are kept and shown again to a view that reattaches.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface BillingConfirmView : NavigableView, AnalyticView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateDialog(title: String, message: String)
}
