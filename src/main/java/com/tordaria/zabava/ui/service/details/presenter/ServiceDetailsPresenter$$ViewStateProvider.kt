// Moxy-generated view-state provider for ServiceDetailsPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.details.presenter

import com.tordaria.zabava.ui.service.details.view.`ServiceDetailsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ServiceDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServiceDetailsView$$State`()
    }
}
