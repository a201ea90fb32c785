// Moxy-generated view-state provider for ChannelSwitcherPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.tvcard.presenter

import com.tordaria.zabava.ui.tvcard.view.`ChannelSwitcherView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChannelSwitcherPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChannelSwitcherView$$State`()
    }
}
