// Moxy-generated view-state provider for DeleteBankCardPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.card.presenter.deletecard

import com.tordaria.zabava.ui.purchase.card.view.deletecard.`IDeleteBankCardView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeleteBankCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IDeleteBankCardView$$State`()
    }
}
