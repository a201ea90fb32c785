/*
 * Declares the screen contract for a list of media positions with optional filters, where each
 * method's state strategy decides how Moxy replays that call to a view that attaches later.
 */
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

interface MediaPositionListView : AnalyticView, MvpView {


    /**
     * Appended without replacing earlier calls, so every page of extra positions is replayed in
     * order after the view is recreated.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun showMoreMediaPositions(mediaPositions: List<MediaPosition>)

    /**
     * A newer filter list replaces the stored one, so only the latest is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilters(filterItems: List<FilterItem>?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFiltersAndPositions(filterItems: List<FilterItem>?, mediaPositions: List<MediaPosition>)

    @StateStrategyType(AddToEndStrategy::class)
    fun removeMediaPosition(mediaPosition: MediaPosition)

    /**
     * Delivered once and not replayed after it has reached a view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoadError(message: String)

    @StateStrategyType(AddToEndStrategy::class)
    fun notifyMediaPositionChanged(data: UpdatedMediaPositionData)
}
