/*
 * Supplies Moxy with the view state for PinPresenter, building a new PinView$$State on each call.
 */
package com.tordaria.zabava.ui.pin.presenter

import com.tordaria.zabava.ui.pin.view.`PinView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PinView$$State`()
    }
}
