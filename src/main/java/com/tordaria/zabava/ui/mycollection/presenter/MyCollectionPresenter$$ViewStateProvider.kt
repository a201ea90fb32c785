// Moxy-generated view-state provider for MyCollectionPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.mycollection.presenter

import com.tordaria.zabava.ui.mycollection.view.`MyCollectionView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MyCollectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MyCollectionView$$State`()
    }
}
