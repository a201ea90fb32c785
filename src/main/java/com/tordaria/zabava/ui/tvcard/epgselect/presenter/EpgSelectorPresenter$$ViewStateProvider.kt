// Moxy-generated view-state provider for EpgSelectorPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.tvcard.epgselect.presenter

import com.tordaria.zabava.ui.tvcard.epgselect.view.`EpgSelectorView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EpgSelectorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EpgSelectorView$$State`()
    }
}
