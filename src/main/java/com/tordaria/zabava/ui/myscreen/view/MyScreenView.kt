/*
 * Declares what a presenter can tell the media-positions screen to do: show recent and per-device
 * positions, add top and bottom action rows, clear positions, show errors and report a changed
 * position. It also takes navigation and analytics calls from NavigableView and AnalyticView.
 */
package com.tordaria.zabava.ui.myscreen.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition

interface MyScreenView : MvpView, NavigableView, AnalyticView {

    /**
     * Only the latest call of this kind is kept and replayed to a view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRecentMediaPositions(positions: List<MediaPosition>, canShowAll: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun addTopActions(topActions: List<MyScreenTopAction>)

    /**
     * Runs once on a view and is not replayed after that.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun removeAllMediaPositions()

    /**
     * Dropped, not queued, when no view is attached.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDevicesMediaPositions(markedDevices: Map<Device, List<MediaPosition>>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun addBottomActions(bottomActions: List<MyScreenBottomAction>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyMediaPositionsChanged(removePosition: Int)

}
