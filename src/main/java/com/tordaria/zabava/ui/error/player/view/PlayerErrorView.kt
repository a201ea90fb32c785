/*
 * Declares the calls a player-error presenter can make on its screen, each with a Moxy strategy:
 * close is kept and run once on a view that attaches later, while the other three are dropped if
 * no view is attached.
 */
package com.tordaria.zabava.ui.error.player.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PlayerErrorView : MvpView, AnalyticView {

    @StateStrategyType(SkipStrategy::class)
    fun retryPlayback()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(SkipStrategy::class)
    fun onReportSuccessfullySent(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun onReportFailSent(error: Throwable, message: String)
}
