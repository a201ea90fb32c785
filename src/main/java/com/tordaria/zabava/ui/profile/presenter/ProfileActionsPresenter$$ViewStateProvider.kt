/*
 * Moxy provider that supplies the view state for ProfileActionsPresenter, returning a new
 * ProfileActionsView$$State on every getViewState call.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.profile.view.`ProfileActionsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileActionsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileActionsView$$State`()
    }
}
