/*
 * Declares the calls the edit-transformer presenter makes on its screen, and each annotation
 * chooses how the view state keeps that call for views that attach later. Closing, messages,
 * errors, analytics, clearing checked items and screen-state updates are delivered once. The title
 * and the sub-service list keep only their latest call. The media-area calls and the darkening
 * calls each form a tag group in which the newest call replaces the others.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.service.transformer.editcomponents.TransformerScreenState
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceComplexOption
import ru.rt.video.app.networkdata.data.mediaview.MediaView

interface EditTransformerView : MvpView, NavigableView, AnalyticView, MvpProgressView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTitleBlock(service: Service, serviceScreenState: TransformerScreenState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearAllCheckedItems()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSubServices(
        subServices: List<ServiceComplexOption>,
        selectedSubServicePosition: Int,
        screenState: TransformerScreenState,
        partnerServiceIdForBan: Int?
    )

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateTransformerScreenState(screenState: TransformerScreenState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun sendServiceTransformerChangeAnalyticEvent(mediaServiceId: Int, serviceIds: List<Int>)

    /**
     * The four MEDIA_VIEW_LOAD_STATE methods put one area into alternative states. Sharing the tag
     * means only the most recent of them is restored on reattach.
     */
    @StateStrategyType(
        value = AddToEndSingleTagStrategy::class,
        tag = "MEDIA_VIEW_LOAD_STATE"
    )
    fun removeMediaViewAndPlaceholderRow()

    @StateStrategyType(
        value = AddToEndSingleTagStrategy::class,
        tag = "MEDIA_VIEW_LOAD_STATE"
    )
    fun showMediaView(mediaView: MediaView)

    @StateStrategyType(
        value = AddToEndSingleTagStrategy::class,
        tag = "MEDIA_VIEW_LOAD_STATE"
    )
    fun showPlaceholderProgress()

    @StateStrategyType(
        value = AddToEndSingleTagStrategy::class,
        tag = "MEDIA_VIEW_LOAD_STATE"
    )
    fun showPlaceholder()

    /**
     * The two SUB_SERVICE_DARK_EFFECT methods switch the darkening of sub-service items on or off.
     * Sharing a tag keeps only the latest switch, such as darkening all but index 1 or clearing
     * the effect.
     */
    @StateStrategyType(
        value = AddToEndSingleTagStrategy::class,
        tag = "SUB_SERVICE_DARK_EFFECT"
    )
    fun removeSubServiceItemDarkEffect()

    @StateStrategyType(
        value = AddToEndSingleTagStrategy::class,
        tag = "SUB_SERVICE_DARK_EFFECT"
    )
    fun makeAllSubServicesDarkExceptOne(selectedIndex: Int)
}
