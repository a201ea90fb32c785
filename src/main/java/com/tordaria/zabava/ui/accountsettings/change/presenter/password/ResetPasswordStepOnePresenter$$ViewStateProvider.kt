// Moxy-generated view-state provider for ResetPasswordStepOnePresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ResetPasswordStepOnePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountSettingsChangeView$$State`()
    }
}
