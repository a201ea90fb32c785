package com.tordaria.zabava.ui.common.moxy

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * View that can send the screen analytic event again when the user presses back.
 */
interface BackPressAnalyticView {

    /**
     * One-execution strategy: the command is not replayed to a reattached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun trackBackPress()
}
