// Moxy-generated view-state provider for AuthorizationStepTwoPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.ui.authorization.view.`AuthorizationStepTwoView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AuthorizationStepTwoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorizationStepTwoView$$State`()
    }
}
