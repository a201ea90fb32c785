// Moxy-generated view-state provider for MyScreenPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.ui.myscreen.view.`MyScreenView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MyScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MyScreenView$$State`()
    }
}
