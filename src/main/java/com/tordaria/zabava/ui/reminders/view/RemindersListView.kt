/*
 * Declares the reminders list screen's view contract for Moxy; each annotation picks the strategy
 * that decides whether and how a call is kept in the view state and replayed to a view that
 * attaches later.
 */
package com.tordaria.zabava.ui.reminders.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RemindersListView : AnalyticView, MvpView {

    @StateStrategyType(AddToEndStrategy::class)
    fun removeItemById(reminderId: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearFilters()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onLoadStarted(filtersList: List<FilterItem>?)

    /**
     * A skipped call reaches only the views attached at that moment.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onLoadMoreError(error: Throwable)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onLoadResult(items: List<FilterItem>?, tags: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onLoadError(message: String)
}
