/*
 * Combines progress and refill-flow navigation calls with closing the screen and showing an error;
 * both of these are declared one-shot rather than replayed.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RefillView : MvpProgressView, RefillFlowView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeSelf()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String)
}
