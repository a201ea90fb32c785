/*
 * Acts as the Moxy view state that stands in for the device list view: each call is wrapped in a
 * command object and handed to the command queue, whose strategy stores, replaces or drops it. The
 * call is then forwarded to every attached view. Stored commands are replayed on views that attach
 * later, so such a view still gets the latest device list, info code and progress state. Each
 * inner class carries one call's arguments and applies them to a given view.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `IDevicesListView$$State` : MvpViewState<IDevicesListView>(), IDevicesListView {
    override fun showDevices(devices: List<DeviceAction>) {
        val command = ShowDevicesCommand(devices)
        // beforeApply runs first so the AddToEndSingle strategy can drop any earlier device list
        // command and queue this one, even when no view is attached yet.
        viewCommands.beforeApply(command)

        // With no view attached the call returns here: the queued command is applied when a view
        // attaches, and afterApply is skipped.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDevices(devices)
        }

        // afterApply lets the strategy act once the views have run the command; for one-execution
        // commands such as navigate, this removes them from the queue.
        viewCommands.afterApply(command)
    }

    override fun showInfo(infoCode: Int) {
        val command = ShowInfoCommand(infoCode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showInfo(infoCode)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Navigation uses the one-execution strategy. If no view is attached, the router function
     * waits in the queue, runs once on the next view that attaches and is then dropped.
     */
    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.navigate(function)
        }

        viewCommands.afterApply(command)
    }

    override fun notifyItemDeleted(itemId: String) {
        val command = NotifyItemDeletedCommand(itemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.notifyItemDeleted(itemId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * With the skip strategy beforeApply stores nothing, so an error sent while no view is
     * attached is lost.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide progress share one tag, so each replaces the other in the queue and only the
     * latest progress state is replayed.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }


    /**
     * The command holds the same list instance it was given, and that instance is passed again
     * when the command is replayed on a newly attached view.
     */
    inner class ShowDevicesCommand(val devices: List<DeviceAction>)
        : ViewCommand<IDevicesListView>("showDevices", AddToEndSingleStrategy::class.java) {

        override fun apply(v: IDevicesListView) {
            v.showDevices(devices)
        }
    }

    inner class ShowInfoCommand(val infoCode: Int)
        : ViewCommand<IDevicesListView>("showInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(v: IDevicesListView) {
            v.showInfo(infoCode)
        }
    }

    inner class NavigateCommand(val function: (Router) -> Unit)
        : ViewCommand<IDevicesListView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(v: IDevicesListView) {
            v.navigate(function)
        }
    }

    inner class NotifyItemDeletedCommand(val itemId: String)
        : ViewCommand<IDevicesListView>("notifyItemDeleted", AddToEndSingleStrategy::class.java) {

        override fun apply(v: IDevicesListView) {
            v.notifyItemDeleted(itemId)
        }
    }

    inner class ShowErrorCommand(val message: String) :
            ViewCommand<IDevicesListView>("showError", SkipStrategy::class.java) {

        override fun apply(v: IDevicesListView) {
            v.showError(message)
        }
    }

    /**
     * The analytic commands are named sendOpenScreenAnalytic and sendLastOpenScreenAnalytic,
     * though they call sendAnalytic and trackBackPress; both run once and are then dropped.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data)
        : ViewCommand<IDevicesListView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(v: IDevicesListView) {
            v.sendAnalytic(data)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand
        : ViewCommand<IDevicesListView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(v: IDevicesListView) {
            v.trackBackPress()
        }
    }

    /**
     * AddToEndSingleTagStrategy matches the tag PROGRESS_TAG, not the method name, when it removes
     * earlier commands.
     */
    inner class ShowProgressCommand
        : ViewCommand<IDevicesListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: IDevicesListView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand
        : ViewCommand<IDevicesListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: IDevicesListView) {
            view.hideProgress()
        }
    }
}
