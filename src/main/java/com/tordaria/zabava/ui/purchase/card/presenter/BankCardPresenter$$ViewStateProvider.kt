/*
 * Gives Moxy the BankCardView$$State used as the presenter's viewState, through which view
 * commands reach the activity.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import com.tordaria.zabava.ui.purchase.card.view.`BankCardView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BankCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `BankCardView$$State`()
}
