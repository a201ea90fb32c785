/*
 * Declares the confirmation screen's view contract: the bank-card and analytics views plus a title
 * update whose latest value is replayed.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.purchase.card.view.IBaseBankCardView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface BuyConfirmationView : IBaseBankCardView, AnalyticView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun updateDialogTitle(title: String)

}
