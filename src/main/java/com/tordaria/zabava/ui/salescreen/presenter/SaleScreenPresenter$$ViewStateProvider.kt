// Moxy-generated view-state provider for SaleScreenPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.salescreen.presenter

import com.tordaria.zabava.ui.salescreen.view.`SaleScreenView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SaleScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SaleScreenView$$State`()
    }
}
