// Moxy-generated view-state provider for RefillAccountPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.tordaria.zabava.ui.purchase.refill.view.`RefillAccountView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RefillAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RefillAccountView$$State`()
    }
}
