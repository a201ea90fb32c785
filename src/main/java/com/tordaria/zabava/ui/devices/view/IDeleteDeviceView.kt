/*
 * View contract that adds an error display to the inherited progress, navigation and analytics
 * calls; SkipStrategy never stores that error for later views.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IDeleteDeviceView : MvpProgressView, NavigableView, AnalyticView {
    @StateStrategyType(SkipStrategy::class)
    fun showError(text: String)
}
