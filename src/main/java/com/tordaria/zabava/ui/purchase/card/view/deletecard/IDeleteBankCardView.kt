/*
 * Adds to the base bank card view and analytics one call that enables or disables the delete
 * button; only its latest value is replayed.
 */
package com.tordaria.zabava.ui.purchase.card.view.deletecard

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.purchase.card.view.IBaseBankCardView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IDeleteBankCardView : IBaseBankCardView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDeleteButtonEnableState(isEnabled: Boolean)
}
