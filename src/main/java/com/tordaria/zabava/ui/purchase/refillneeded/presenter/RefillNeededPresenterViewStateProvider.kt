package com.tordaria.zabava.ui.purchase.refillneeded.presenter

import com.tordaria.zabava.ui.purchase.refillneeded.view.`RefillNeededView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new `RefillNeededView$$State`, so presenters never share a command queue.
 */
class `RefillNeededPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RefillNeededView$$State`()
    }
}
