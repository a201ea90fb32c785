// Moxy-generated view-state provider for ReminderDevelopPresenter, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.developer.reminders

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReminderDevelopPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReminderDevelopView$$State`()
    }
}
