/*
 * Returns a new IQaView$$State for QaPresenter, so the presenter's viewState calls are queued and
 * dispatched by that class.
 */
package com.tordaria.zabava.ui.qa.base.presenter

import com.tordaria.zabava.ui.qa.base.view.`IQaView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `QaPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `IQaView$$State`()
    }
}
