// Moxy-generated view-state provider for PurchaseInfoPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.info.presenter

import com.tordaria.zabava.ui.purchase.info.view.`PurchaseInfoView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PurchaseInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PurchaseInfoView$$State`()
    }
}
