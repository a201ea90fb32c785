/*
 * Gives Moxy a new MediaPositionListView$$State as the view state for MediaPositionListPresenter,
 * each time getViewState is called.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.mediapositions.view.`MediaPositionListView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MediaPositionListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MediaPositionListView$$State`()
    }
}
