/*
 * Bank card screens share these view commands, which come on top of progress and navigation.
 */
package com.tordaria.zabava.ui.purchase.card.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IBaseBankCardView : MvpProgressView, NavigableView {
    /**
     * With the one-execution strategy, a close or error command is not replayed when the view
     * reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String)
}
