/*
 * Gives Moxy the view state for ProfilesListPresenter: each getViewState call creates a new
 * ProfilesListView$$State instance.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.profile.view.`ProfilesListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProfilesListPresenter$$ViewStateProvider`() : ViewStateProvider() {

    open override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfilesListView$$State`()
    }

}
