// Moxy-generated view-state provider for EpgDetailsPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.epg.details.presenter

import com.tordaria.zabava.ui.epg.details.view.`EpgDetailsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EpgDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EpgDetailsView$$State`()
    }
}
