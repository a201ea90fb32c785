/*
 * Gives the presenter a new TransformerQuickBuyView state object, which records view commands and
 * replays them to views that attach.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.presenter

import com.tordaria.zabava.ui.service.transformer.quickbuy.view.`TransformerQuickBuyView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TransformerQuickBuyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TransformerQuickBuyView$$State`()
    }
}
