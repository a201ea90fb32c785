/*
 * Supplies Moxy with a fresh IPushView$$State whenever a view state is needed for PushPresenter.
 */
package com.tordaria.zabava.ui.push.presenter

import com.tordaria.zabava.ui.push.view.`IPushView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PushPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IPushView$$State`()
    }
}
