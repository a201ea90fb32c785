/*
 * Screen contract that adds three calls to the progress and refill-flow contracts: show the refill
 * actions, close the screen, and show an error. All three are one-shot, so none replays after it
 * has run.
 */
package com.tordaria.zabava.ui.purchase.refillneeded.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.refill.view.RefillFlowView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RefillNeededView: MvpProgressView, RefillFlowView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showRefillNeededActions()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun closeSelf()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String)
}
