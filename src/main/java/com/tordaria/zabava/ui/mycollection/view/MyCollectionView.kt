/*
 * Collection screen view contract: each method's StateStrategyType annotation sets how the view
 * state queues that call for replay, and the tag groups calls that replace or accompany each
 * other.
 */
package com.tordaria.zabava.ui.mycollection.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.mediaitem.list.FilterItem

import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MyCollectionView : MvpProgressView, AnalyticView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun removeItemById(id: Int)

    /**
     * Item lists accumulate under ITEM_LIFECYCLE, so every delivered batch is replayed in order to
     * a view that attaches later.
     */
    @StateStrategyType(AddToEndStrategy::class, tag = "ITEM_LIFECYCLE")
    fun showItems(items: List<Any>)

    @StateStrategyType(AddToEndStrategy::class, tag = "ITEM_LIFECYCLE")
    fun showLoadResult(items: List<Any>)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "NO_ITEMS_TAG")
    fun showEmptyView()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "ITEM_LIFECYCLE")
    fun updateFilterButton(filters: List<FilterItem>)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "NO_ITEMS_TAG")
    fun onLoadStarted()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "NO_ITEMS_TAG")
    fun onFilterApplied()

    /**
     * Skipped when no view is attached, so the message appears only on a screen that is currently
     * shown.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showLoadMoreError(message: String)
}
