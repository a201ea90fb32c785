// Moxy-generated view-state provider for PopupPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.popup.presenter

import com.tordaria.zabava.ui.popup.view.`IPopupView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PopupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IPopupView$$State`()
    }
}
