/*
 * Declares the calls the purchase history presenter makes on its screen, adding progress,
 * refill-flow and analytics contracts, with each annotation choosing how Moxy keeps a call for
 * views that attach later.
 */
package com.tordaria.zabava.ui.purchase.history.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.refill.view.RefillFlowView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.payment.api.data.BankCard

interface PurchaseHistoryView : MvpProgressView, RefillFlowView, AnalyticView {
    /**
     * Only the latest action list is kept for replay, replacing any earlier one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateActions(actions: List<PurchaseHistoryPresenter.Action>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAddNewCardScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBankCardDeleteScreen(card: BankCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAccountInfoScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(errorCode: Int)

    /**
     * Wipes every stored command, so a reattached view starts from this cleared state.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun clearPurchaseHistory()

    /**
     * Every call is kept, so pages shown since the last clear all replay in order.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun showPurchaseHistory(purchaseCards: List<Purchase>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun retryConnectionClicked()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoData()
}
