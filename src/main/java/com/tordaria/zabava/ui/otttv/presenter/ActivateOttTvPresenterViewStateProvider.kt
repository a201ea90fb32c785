/*
 * Hands out a new `IActivateOttTvView$$State`, the queued-command view state, on every
 * getViewState call.
 */
package com.tordaria.zabava.ui.otttv.presenter

import com.tordaria.zabava.ui.otttv.view.`IActivateOttTvView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ActivateOttTvPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IActivateOttTvView$$State`()
}
