// Moxy-generated view-state provider for PurchaseHistoryPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.history.presenter

import com.tordaria.zabava.ui.purchase.history.view.`PurchaseHistoryView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PurchaseHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PurchaseHistoryView$$State`()
    }
}
