/*
 * Gives the presenter a new ISeasonsView$$State on each request, and that state queues and replays
 * its view calls.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.presenter

import com.tordaria.zabava.ui.mediaitem.seasons.view.`ISeasonsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SeasonsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ISeasonsView$$State`()
    }
}
