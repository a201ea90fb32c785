/*
 * Supplies Moxy with a new IActivatePromocodeView$$State on each request, so the promo code
 * presenter's view commands are queued and replayed.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import com.tordaria.zabava.ui.promo.view.`IActivatePromocodeView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ActivatePromocodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `IActivatePromocodeView$$State`()
    }
}
