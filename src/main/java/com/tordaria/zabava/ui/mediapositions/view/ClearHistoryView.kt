/*
 * Declares the clear-history view contract. The two result methods share the LOAD_RESULT tag under
 * AddToEndSingleTagStrategy, so only the latest result is kept for replay.
 */
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ClearHistoryView : MvpView, AnalyticView  {

    @StateStrategyType(tag = "LOAD_RESULT", value = AddToEndSingleTagStrategy::class)
    fun showClearSuccess()

    @StateStrategyType(tag = "LOAD_RESULT", value = AddToEndSingleTagStrategy::class)
    fun showClearError()
}
