// Moxy-generated view-state provider for MediaItemListPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.mediaitem.list.presenter

import com.tordaria.zabava.ui.mediaitem.list.view.`MediaItemListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MediaItemListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MediaItemListView$$State`()
    }
}
