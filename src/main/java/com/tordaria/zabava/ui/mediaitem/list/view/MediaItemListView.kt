/*
 * Declares the calls a media item list screen receives: load start with filters and the checked
 * position, results, further pages, media view data, filter application and errors, on top of its
 * analytic and progress parents. Calls declared here default to AddToEndSingleStrategy, while
 * onLoadError uses SkipStrategy and is never replayed.
 */
package com.tordaria.zabava.ui.mediaitem.list.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView

@StateStrategyType(AddToEndSingleStrategy::class)
interface MediaItemListView : AnalyticView, MvpProgressView {
    fun onLoadMoreResult(items: List<MediaItem>)
    fun onMediaViewResult(mediaView: MediaView)
    fun onLoadResult(filterItems: List<FilterItem>, mediaItems: List<MediaItem>)

    @StateStrategyType(SkipStrategy::class)
    fun onLoadError(message: String)
    fun onFilterApplied()
    fun onLoadStarted(filterItems: List<FilterItem>, checkedPosition: Int)
    fun showMediaViewResult()
}
