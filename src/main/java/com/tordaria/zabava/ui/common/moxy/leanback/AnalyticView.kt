/*
 * Declares the view command that reports a screen analytic; the one-execution strategy delivers it
 * once and does not replay it on reattach.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import com.tordaria.zabava.ui.common.moxy.BackPressAnalyticView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

interface AnalyticView : BackPressAnalyticView {
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun sendAnalytic(data: ScreenAnalytic.Data)
}
