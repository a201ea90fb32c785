/*
 * Defines the calls a presenter makes on the service details screen. Under the interface-level
 * AddToEndSingleStrategy, Moxy stores only the latest call of each method. It replays the stored
 * calls, in the order of those latest calls, to a view that attaches again. Methods marked
 * OneExecutionStateStrategy are delivered once and then dropped.
 */
package com.tordaria.zabava.ui.service.details.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.utils.Router
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Service details screen: header texts, purchase actions and the composition grid.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ServiceDetailsView : MvpProgressView, AnalyticView {

    fun showMediaViewBlock(mediaViewContent: MediaView)

    fun showServiceImage(serviceImageUrl: String, backgroundColor: String?)

    fun showServiceName(serviceName: String)

    fun showStatus(endDate: String)

    /**
     * This is a separate command from showStatus. After showStatus, hideStatus, showStatus, the
     * stored queue holds hideStatus then showStatus, so a recreated view ends with the status
     * visible.
     */
    fun hideStatus()

    fun showPromoLabel(labelText: String, labelTextColor: Int?)

    fun showServiceShortDescription(shortDescription: String)

    fun showInfo(visible: Boolean, text: String?)

    fun showFullDescription(serviceFullDescription: String)

    fun addItemsToCompositionList(contentItems: List<BaseContentItem>)

    fun clearCompositionList()

    fun showCompositionListTitle(title: String)

    fun showServiceContentCounts(firstCount: String?, secondCount: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFiltering(channelThemesFilterData: FilterData?, genresFilterData: FilterData?)

    fun showActions(actions: List<Action>, isMultiLine: Boolean)

    fun showProgressAction(progress: Long)

    fun clearActions()

    fun showErrorView()

    fun showErrorMessage(error: String)

    /**
     * Runs the function once on an attached view, so a navigation step is not repeated when the
     * view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun runWithRouter(function: (Router) -> Unit)

    fun showGridLoadProgress()

    fun hideGridLoadProgress()
}
