// Moxy-generated view-state provider for MediaPositionActionsPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.mediapositions.view.`MediaPositionActionsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MediaPositionActionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MediaPositionActionsView$$State`()
    }
}
