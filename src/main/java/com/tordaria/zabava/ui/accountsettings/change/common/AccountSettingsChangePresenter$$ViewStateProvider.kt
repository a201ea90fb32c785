/*
 * Gives Moxy a new AccountSettingsChangeView$$State on each call, which records view commands and
 * replays them to views that attach later.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import com.tordaria.zabava.ui.accountsettings.change.view.`AccountSettingsChangeView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AccountSettingsChangePresenter$$ViewStateProvider`(
) : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountSettingsChangeView$$State`()
    }
}
