// Moxy-generated view-state provider for ChoicePaymentMethodsPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.paymentmethods.presenter

import com.tordaria.zabava.ui.purchase.paymentmethods.view.`IChoicePaymentMethodsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChoicePaymentMethodsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IChoicePaymentMethodsView$$State`()
    }
}
