// Moxy-generated view-state provider for ChooseCardPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.card.presenter.choose

import com.tordaria.zabava.ui.purchase.card.view.choose.`ChooseCardView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChooseCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChooseCardView$$State`()
    }
}
