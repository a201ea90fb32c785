/*
 * Declares the media view screen contract, which adds showing a loaded MediaView and reporting
 * block focus to the progress, navigation and analytics views.
 */
package com.tordaria.zabava.ui.mediaview.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.analytic.helpers.BlockFocusData
import ru.rt.video.app.networkdata.data.mediaview.MediaView

interface MediaViewView : MvpProgressView, NavigableView, AnalyticView {
    /**
     * Only the latest call is kept and replayed to views that attach later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoadedData(mediaView: MediaView)

    /**
     * Not kept; calls made while no view is attached are lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun sendBlockFocusData(data: BlockFocusData)
}
