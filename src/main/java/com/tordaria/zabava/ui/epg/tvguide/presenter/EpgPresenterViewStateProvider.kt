package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.ui.epg.tvguide.view.`EpgView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the "$$ViewStateProvider" suffix, so the name must stay as is.
class `EpgPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a new EpgView$$State, so no state object is shared between calls.
        return `EpgView$$State`()
    }
}
