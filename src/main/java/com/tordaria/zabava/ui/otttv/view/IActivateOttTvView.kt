/*
 * Declares the view calls the activation screen receives through the presenter's view state. The
 * four methods here use the one-execution strategy, so each runs once on a view and is not
 * replayed after recreation. Progress and analytics calls come from the extended interfaces.
 */
package com.tordaria.zabava.ui.otttv.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IActivateOttTvView : MvpView, MvpProgressView, AnalyticView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmationScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessScreen(title: String?, subtitle: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()
}
