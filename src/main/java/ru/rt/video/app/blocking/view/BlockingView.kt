/*
 * Declares the blocking screen's view contract, with a Moxy strategy on each method that decides
 * what is kept for replay. Error and success messages are not kept. Content calls keep only their
 * latest copy. The two progress calls share one slot under the progress tag. Close and
 * logout-success are delivered once, and they wait for a view if none is attached.
 */
package ru.rt.video.app.blocking.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.mediaview.Target

interface BlockingView : MvpView {

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showSuccess(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtons(buttons: List<Target<*>>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLogoutButton(message: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBaseInfo(message: String?, subMessage: String?, icon: String?)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "progress")
    fun showProgress()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "progress")
    fun hideProgress()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeBlockingFragment()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onLogoutSuccessful()
}
