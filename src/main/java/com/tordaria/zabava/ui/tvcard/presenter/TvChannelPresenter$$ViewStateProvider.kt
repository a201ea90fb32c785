// Moxy-generated view-state provider for TvChannelPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.tvcard.presenter

import com.tordaria.zabava.ui.tvcard.view.`TvChannelView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TvChannelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TvChannelView$$State`()
    }
}
