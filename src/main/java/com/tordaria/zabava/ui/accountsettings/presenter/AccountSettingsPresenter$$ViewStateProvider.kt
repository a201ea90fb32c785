// Moxy-generated view-state provider for AccountSettingsPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.accountsettings.presenter

import com.tordaria.zabava.ui.accountsettings.view.`IAccountSettingsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AccountSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IAccountSettingsView$$State`()
    }
}
