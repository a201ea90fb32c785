/*
 * Links MediaItemDetailsPresenter to the state class Moxy uses as its viewState, through which all
 * presenter commands reach MediaItemDetailsView.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.ui.mediaitem.details.view.`MediaItemDetailsView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new `MediaItemDetailsView$$State` on every call.
 */
open class `MediaItemDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MediaItemDetailsView$$State`()
    }
}
