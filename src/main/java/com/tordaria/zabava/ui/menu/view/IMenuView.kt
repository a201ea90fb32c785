/*
 * Declares the menu screen's view contract for Moxy, which adds navigation and analytics calls
 * through the two extra interfaces.
 */
package com.tordaria.zabava.ui.menu.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.networkdata.data.MenuItem

interface IMenuView : MvpView, NavigableView, AnalyticView {
    /**
     * AddToEndSingle keeps only the latest call of this kind in the view state and replays it to a
     * view that attaches later, so setup, menu and title survive recreation.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupUi()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMenu(list: List<MenuItem?>?)

    /**
     * OneExecution commands run once and are not replayed after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSelectedPosition(position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTitle(title: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun restartApp()
}
