/*
 * Lists what the purchase-info presenter can ask of its screen, on top of navigation and
 * analytics. Each annotation picks how the view state keeps a call while no view is attached.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PurchaseInfoView : MvpView, NavigableView, AnalyticView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateIcon(icon: String)

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun openMediaItemScreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAccountIcon()
}
