/*
 * Callbacks the delete-profile presenter uses to report the outcome, on top of the progress and
 * analytics calls it inherits.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface DeleteProfileView : MvpProgressView, AnalyticView  {
    /**
     * Delivered a single time and not replayed when a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showResult()

    /**
     * Dropped if no view is attached, and never replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)
}
