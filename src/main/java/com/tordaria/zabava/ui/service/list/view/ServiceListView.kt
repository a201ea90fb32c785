/*
 * Declares the service list screen contract, through which a presenter pushes a media view, tabs,
 * progress, analytics and error messages. The two show calls are kept for replay to a reattached
 * view, while error messages are not stored.
 */
package com.tordaria.zabava.ui.service.list.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView

interface ServiceListView : MvpView, MvpProgressView, AnalyticView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMediaView(mediaView: MediaView)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTabs(tabs: List<ServiceTabWithMediaView>)

    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(message: String)
}
