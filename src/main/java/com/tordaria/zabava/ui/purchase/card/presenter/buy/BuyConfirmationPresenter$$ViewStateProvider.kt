// Moxy-generated view-state provider for BuyConfirmationPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.card.presenter.buy

import com.tordaria.zabava.ui.purchase.card.view.buy.`BuyConfirmationView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BuyConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BuyConfirmationView$$State`()
    }
}
