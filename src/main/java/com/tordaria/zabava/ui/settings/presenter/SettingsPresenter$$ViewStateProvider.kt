/*
 * Supplies the settings presenter with a new SettingsView$$State each time Moxy asks for its view
 * state.
 */
package com.tordaria.zabava.ui.settings.presenter

import com.tordaria.zabava.ui.settings.view.`SettingsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `SettingsView$$State`()
}
