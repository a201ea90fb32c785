package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new MediaItemDetailsViewState on every call.
 */
open class MediaItemDetailsPresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MediaItemDetailsViewState()
    }
}
