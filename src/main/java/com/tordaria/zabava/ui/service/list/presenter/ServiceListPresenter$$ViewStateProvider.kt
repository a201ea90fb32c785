// Moxy-generated view-state provider for ServiceListPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.list.presenter

import com.tordaria.zabava.ui.service.list.view.`ServiceListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ServiceListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServiceListView$$State`()
    }
}
