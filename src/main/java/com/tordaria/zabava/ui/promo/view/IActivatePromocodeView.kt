/*
 * Declares the promocode activation screen's commands on top of progress and analytics. Its three
 * own commands use a one-execution strategy, so Moxy applies each once and never replays it to a
 * reattached view.
 */
package com.tordaria.zabava.ui.promo.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.push.PushMessage

interface IActivatePromocodeView : MvpView, MvpProgressView, AnalyticView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPromocodeActivatedMessageAndRestart(message: PushMessage?)
}
