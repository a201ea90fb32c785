/*
 * Stands between a presenter and its MyScreenView. Every call on the interface is wrapped in a
 * ViewCommand, passed to the viewCommands queue, forwarded to each attached view and then reported
 * back to the queue. Each command's strategy class decides what the queue keeps, so a view that
 * attaches later can be brought up to date by replaying the kept commands through their apply
 * methods. All ten overrides follow one fixed order: beforeApply, then return early if no view is
 * attached, then forward the call, then afterApply.
 */
package com.tordaria.zabava.ui.myscreen.view

import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition

/**
 * Each inner command pairs the view method's arguments with a tag string and a strategy class. The
 * same class serves both as the live forwarder and as the record used for replay.
 */
class `MyScreenView$$State` : MvpViewState<MyScreenView>(), MyScreenView {

    /**
     * Holds the arguments so that apply can repeat the same call on a view that attaches after the
     * call was made.
     */
    inner class ShowRecentMediaPositionsCommand(val positions: List<MediaPosition>, val canShowAll: Boolean) :
        ViewCommand<MyScreenView>("showRecentMediaPositions", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.showRecentMediaPositions(positions, canShowAll)
        }
    }


    override fun showRecentMediaPositions(positions: List<MediaPosition>, canShowAll: Boolean) {
        val command = ShowRecentMediaPositionsCommand(positions, canShowAll)
        // Queued first, so the command is recorded even when no view is present. Under
        // AddToEndSingleStrategy an earlier command of the same kind is removed, and this one goes
        // to the end.
        viewCommands.beforeApply(command)

        // With no attached view the call stops here: the queued command waits for a view to
        // attach, and afterApply is not reached.
        if (hasNotView()) return
        views.forEach { it.showRecentMediaPositions(positions, canShowAll) }
        // Lets the strategy settle the queue after delivery. Under AddToEndSingleStrategy the
        // command stays queued for views that attach later.
        viewCommands.afterApply(command)
    }


    inner class AddTopActionsCommand(val topActions: List<MyScreenTopAction>) :
        ViewCommand<MyScreenView>("addTopActions", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.addTopActions(topActions)
        }
    }


    override fun addTopActions(topActions: List<MyScreenTopAction>) {
        val command = AddTopActionsCommand(topActions)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.addTopActions(topActions) }
        viewCommands.afterApply(command)
    }


    /**
     * OneExecutionStateStrategy: if no view is attached, the command stays queued until one
     * attaches. afterApply then removes it once it has run.
     */
    inner class RemoveAllMediaPositionsCommand :
        ViewCommand<MyScreenView>("removeAllMediaPositions", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.removeAllMediaPositions()
        }
    }


    override fun removeAllMediaPositions() {
        val command = RemoveAllMediaPositionsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.removeAllMediaPositions() }
        viewCommands.afterApply(command)
    }


    inner class ShowErrorCommand(val message: String) :
        ViewCommand<MyScreenView>("showError", SkipStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.showError(message)
        }
    }


    override fun showError(message: String) {
        // SkipStrategy leaves the queue untouched, so an error raised while no view is attached is
        // lost rather than shown later.
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(command)
    }


    /**
     * Carries the Router receiver lambda unchanged to each view's navigate. The command is
     * delivered once, like the other OneExecution commands.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) :
        ViewCommand<MyScreenView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.navigate(function)
        }
    }


    override fun navigate(navigationFunction: Router.() -> Unit) {
        val command = NavigateCommand(navigationFunction)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.navigate(navigationFunction) }
        viewCommands.afterApply(command)
    }


    inner class ShowDevicesMediaPositionsCommand(val devicesPositions: Map<Device, List<MediaPosition>>) :
        ViewCommand<MyScreenView>("showDevicesMediaPositions", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.showDevicesMediaPositions(devicesPositions)
        }
    }

    override fun showDevicesMediaPositions(markedDevices: Map<Device, List<MediaPosition>>) {
        val command = ShowDevicesMediaPositionsCommand(markedDevices)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showDevicesMediaPositions(markedDevices) }
        viewCommands.afterApply(command)
    }

    inner class AddBottomActionsCommand(val bottomActions: List<MyScreenBottomAction>) :
        ViewCommand<MyScreenView>("addBottomActions", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.addBottomActions(bottomActions)
        }
    }


    override fun addBottomActions(bottomActions: List<MyScreenBottomAction>) {
        val command = AddBottomActionsCommand(bottomActions)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.addBottomActions(bottomActions) }
        viewCommands.afterApply(command)
    }


    /**
     * The index is stored as given and delivered once, with the value it had when the call was
     * made.
     */
    inner class NotifyMediaPositionsChangedCommand(val notifyPosition: Int) :
        ViewCommand<MyScreenView>("notifyMediaPositionsChanged", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.notifyMediaPositionsChanged(notifyPosition)
        }
    }


    override fun notifyMediaPositionsChanged(notifyPosition: Int) {
        val command = NotifyMediaPositionsChangedCommand(notifyPosition)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.notifyMediaPositionsChanged(notifyPosition) }
        viewCommands.afterApply(command)
    }


    /**
     * Tagged "sendOpenScreenAnalytic", though it is issued by sendAnalytic. The analytics data is
     * delivered once.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<MyScreenView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.sendAnalytic(data)
        }
    }


    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.sendAnalytic(data) }
        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; its apply only calls trackBackPress.
     */
    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<MyScreenView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyScreenView) {
            view.trackBackPress()
        }
    }


    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.trackBackPress() }
        viewCommands.afterApply(command)
    }
}
