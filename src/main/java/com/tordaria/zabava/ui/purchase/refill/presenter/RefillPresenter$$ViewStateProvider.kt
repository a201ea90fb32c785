/*
 * Gives Moxy a new RefillView$$State each time it asks for the view state of RefillPresenter.
 */
package com.tordaria.zabava.ui.purchase.refill.presenter

import com.tordaria.zabava.ui.purchase.refill.view.`RefillView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RefillPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RefillView$$State`()
}
