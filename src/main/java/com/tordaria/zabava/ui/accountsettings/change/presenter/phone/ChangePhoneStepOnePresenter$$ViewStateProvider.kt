// Moxy-generated view-state provider for ChangePhoneStepOnePresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChangePhoneStepOnePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountSettingsChangeView$$State`()
    }
}
