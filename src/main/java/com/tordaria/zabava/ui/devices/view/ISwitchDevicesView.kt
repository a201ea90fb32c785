/*
 * Declares what a presenter can tell the device switching screen besides progress, navigation and
 * analytics; focus and error requests run once on a view, while toast errors reach only the views
 * attached at that moment.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ISwitchDevicesView : MvpProgressView, NavigableView, AnalyticView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestFocusOnActions()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String?)

    /**
     * Shows error as a simple toast message
     */
    @StateStrategyType(SkipStrategy::class)
    fun showErrorToast(message: String?)

}
