// Moxy-generated view-state provider for DeleteProfilePresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.profile.view.`DeleteProfileView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeleteProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DeleteProfileView$$State`()
    }
}
