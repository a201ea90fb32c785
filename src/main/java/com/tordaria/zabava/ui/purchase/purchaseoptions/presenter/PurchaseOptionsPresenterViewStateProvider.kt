/*
 * Gives Moxy a new PurchaseOptionsView$$State on every getViewState call; it is the view state
 * through which the purchase options presenter issues its view commands.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.presenter

import com.tordaria.zabava.ui.purchase.purchaseoptions.view.`PurchaseOptionsView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PurchaseOptionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PurchaseOptionsView$$State`()
    }
}
