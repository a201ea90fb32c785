/*
 * Gives Moxy a new LogoutConfirmationView$$State each time getViewState is called for this
 * presenter.
 */
package com.tordaria.zabava.ui.logout.presenter

import com.tordaria.zabava.ui.logout.view.`LogoutConfirmationView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LogoutConfirmationPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LogoutConfirmationView$$State`()
    }
}
