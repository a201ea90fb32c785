// Moxy-generated view-state provider for TestBillingPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.developer.purchase.presenter

import com.tordaria.zabava.ui.developer.purchase.view.`TestBillingView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TestBillingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TestBillingView$$State`()
    }
}
