/*
 * Supplies HelpPresenter's Moxy view state, and each call to getViewState creates a new
 * IHelpView$$State.
 */
package com.tordaria.zabava.ui.help.presenter

import com.tordaria.zabava.ui.help.view.`IHelpView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HelpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IHelpView$$State`()
    }
}
