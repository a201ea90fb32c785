/*
 * Moxy view-state provider for TvGuideChannelDemoPresenter; each getViewState call returns a new
 * ChannelDemoView$$State instance.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.ui.epg.tvguide.view.`ChannelDemoView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TvGuideChannelDemoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState() : MvpViewState<out MvpView?> {
        return `ChannelDemoView$$State`()
    }
}
