// Moxy-generated view-state provider for ClearHistoryPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.mediapositions.view.`ClearHistoryView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ClearHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ClearHistoryView$$State`()
    }
}
