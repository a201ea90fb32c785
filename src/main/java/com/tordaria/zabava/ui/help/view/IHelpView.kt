/*
 * Declares the help screen's view contract: a list of diagnostic actions, error and success
 * messages, and nullable tech-support info, plus the analytics calls inherited from AnalyticView.
 * The Moxy strategy on each method decides whether a re-attached view receives the call again.
 */
package com.tordaria.zabava.ui.help.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.TechSupportInfo

interface IHelpView : MvpView, AnalyticView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateActions(actions: List<DiagnosticInfo>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onError(throwable: Throwable, message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSuccess(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTechSupportInfo(info: TechSupportInfo?)
}
