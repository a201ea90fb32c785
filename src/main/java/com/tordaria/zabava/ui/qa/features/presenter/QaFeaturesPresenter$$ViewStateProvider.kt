// Moxy-generated view-state provider for QaFeaturesPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.qa.features.presenter

import com.tordaria.zabava.ui.qa.features.view.`IQaFeaturesView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `QaFeaturesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IQaFeaturesView$$State`()
    }
}
