/*
 * Gives Moxy the view state for TermsPresenter: a new ITermsView$$State that records ITermsView
 * commands and replays them.
 */
package com.tordaria.zabava.ui.settings.agreement.presenter

import com.tordaria.zabava.ui.settings.agreement.view.`ITermsView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TermsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ITermsView$$State`()
}
