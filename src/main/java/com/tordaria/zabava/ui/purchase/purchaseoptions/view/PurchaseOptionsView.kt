/*
 * Declares the purchase-options screen contract: besides the navigation and analytics of its
 * parent interfaces, it shows tabs and purchase options, both under AddToEndSingleStrategy, so a
 * reattached view gets the latest list of each.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionTabItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.PurchaseOption

interface PurchaseOptionsView : MvpView, NavigableView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTabs(tabs: List<PurchaseOptionTabItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPurchaseOptions(options: ArrayList<PurchaseOption>)

}
