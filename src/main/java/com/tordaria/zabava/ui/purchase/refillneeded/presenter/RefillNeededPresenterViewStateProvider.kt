package com.tordaria.zabava.ui.purchase.refillneeded.presenter

import com.tordaria.zabava.ui.purchase.refillneeded.view.RefillNeededViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new RefillNeededViewState, so presenters never share a command queue.
 */
class RefillNeededPresenterViewStateProvider: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RefillNeededViewState()
    }
}
