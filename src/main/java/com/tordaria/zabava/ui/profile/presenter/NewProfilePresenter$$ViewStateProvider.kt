/*
 * Moxy provider that supplies the view state for NewProfilePresenter, building a new
 * NewProfileView$$State on each getViewState call.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.profile.view.`NewProfileView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NewProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `NewProfileView$$State`()
    }
}
