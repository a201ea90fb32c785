/*
 * Moxy view-state provider for ErrorViewPresenter; each getViewState call returns a new
 * ErrorView$$State instance.
 */
package com.tordaria.zabava.ui.error.general.presenter

import com.tordaria.zabava.ui.error.general.view.`ErrorView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ErrorViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ErrorView$$State`()
    }
}
