// Moxy-generated view-state provider for MenuPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.menu.presenter

import com.tordaria.zabava.ui.menu.view.`IMenuView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IMenuView$$State`()
    }
}
