/*
 * Gives BillingConfirmPresenter its view state, so calls on presenter.viewState, such as
 * updateDialog and navigate, pass through that state object before reaching the fragment.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import com.tordaria.zabava.ui.purchase.billing.view.`BillingConfirmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Hands Moxy a new `BillingConfirmView$$State` on every call.
 */
class `BillingConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `BillingConfirmView$$State`()
    }
}
