/*
 * Gives Moxy the view state for the media view presenter, creating a new MediaViewView$$State
 * instance on every call.
 */
package com.tordaria.zabava.ui.mediaview.presenter

import com.tordaria.zabava.ui.mediaview.view.`MediaViewView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MediaViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MediaViewView$$State`()
    }
}
