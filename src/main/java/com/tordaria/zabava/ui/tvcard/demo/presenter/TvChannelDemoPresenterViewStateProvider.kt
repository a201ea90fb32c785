// Moxy-generated view-state provider for TvChannelDemoPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.tordaria.zabava.ui.tvcard.demo.view.`TvChannelDemoView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TvChannelDemoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TvChannelDemoView$$State`()
    }
}
