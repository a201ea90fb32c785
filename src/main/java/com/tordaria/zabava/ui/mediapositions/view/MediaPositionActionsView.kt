/*
 * Adds two view callbacks. Load errors are dropped when no view is attached, while a delete
 * success is held until one view has received it once.
 */
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MediaPositionActionsView : AnalyticView, MvpView {
    @StateStrategyType(value = SkipStrategy::class)
    fun onLoadError(throwable: Throwable)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onDeleteSuccess()
}
