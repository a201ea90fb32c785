// Moxy-generated view-state provider for EditTransformerPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.transformer.editcomponents.presenter

import com.tordaria.zabava.ui.service.transformer.editcomponents.view.`EditTransformerView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EditTransformerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditTransformerView$$State`()
    }
}
