// Moxy-generated view-state provider for BillingPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.billing.presenter

import com.tordaria.zabava.ui.purchase.billing.view.`BillingView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BillingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BillingView$$State`()
    }
}
