// Moxy-generated view-state provider for EditProfilePresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.profile.view.`EditProfileView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EditProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditProfileView$$State`()
    }
}
