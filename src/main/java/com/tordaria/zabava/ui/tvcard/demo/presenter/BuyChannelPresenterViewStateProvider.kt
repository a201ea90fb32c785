/*
 * Gives Moxy a new BuyChannelView state object, which records view commands and replays them to
 * views that attach again.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.tordaria.zabava.ui.tvcard.demo.view.`BuyChannelView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BuyChannelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BuyChannelView$$State`()
}
