// Moxy-generated view state for ReminderDevelopView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.developer.reminders

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.networkdata.data.Epg

/**
 * Moxy view state for the reminder developer screen. The loaded programme list is queued and
 * replayed to views that attach later; plain messages and error messages are only delivered to
 * views attached at the moment of the call.
 */
class `ReminderDevelopView$$State` : MvpViewState<ReminderDevelopView>(), ReminderDevelopView {

    override fun showLoadedData(epgs: List<Epg>) {
        val command = ShowLoadedDataCommand(epgs)
        viewCommands.beforeApply(command)
        // showLoadedData was already queued by beforeApply, so returning here still leaves the
        // list for the next view to attach.
        if (hasNotView()) return
        for (mView in views) {
            mView.showLoadedData(epgs)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops an earlier ShowLoadedDataCommand when a new one is added, so a
     * re-created view gets only the newest list, once.
     */
    inner class ShowLoadedDataCommand(val epgs: List<Epg>) : ViewCommand<ReminderDevelopView>("showLoadedData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReminderDevelopView) {
            view.showLoadedData(epgs)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showMessage(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<ReminderDevelopView>("showMessage", SkipStrategy::class.java) {
        override fun apply(view: ReminderDevelopView) {
            view.showMessage(message)
        }
    }

    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showErrorMessage(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand(val message: String) : ViewCommand<ReminderDevelopView>("showErrorMessage", SkipStrategy::class.java) {
        override fun apply(view: ReminderDevelopView) {
            view.showErrorMessage(message)
        }
    }
}
