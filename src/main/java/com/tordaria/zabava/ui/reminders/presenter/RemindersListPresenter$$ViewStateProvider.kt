/*
 * Supplies a fresh RemindersListView$$State as the Moxy view state for RemindersListPresenter,
 * which receives all its viewState calls.
 */
package com.tordaria.zabava.ui.reminders.presenter

import com.tordaria.zabava.ui.reminders.view.`RemindersListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RemindersListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RemindersListView$$State`()
}
