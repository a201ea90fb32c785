// Moxy-generated view-state provider for SearchPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.search.presenter

import com.tordaria.zabava.ui.search.view.`SearchView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchView$$State`()
    }
}
