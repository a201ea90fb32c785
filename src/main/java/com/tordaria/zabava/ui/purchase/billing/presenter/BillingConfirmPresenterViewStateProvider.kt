package com.tordaria.zabava.ui.purchase.billing.presenter

import com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Hands Moxy a new BillingConfirmViewState on every call.
 */
class BillingConfirmPresenterViewStateProvider : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return BillingConfirmViewState()
    }
}
