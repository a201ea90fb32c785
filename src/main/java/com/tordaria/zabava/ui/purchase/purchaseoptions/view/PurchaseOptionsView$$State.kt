/*
 * Queues calls to PurchaseOptionsView and replays them, so a view that attaches later still
 * receives them. Every override wraps its arguments in a command and registers it with
 * viewCommands through beforeApply. It then forwards the call to each attached view and calls
 * afterApply. With no view attached, it returns right after beforeApply and leaves the command
 * queued for the next attach. Tab and option lists use AddToEndSingleStrategy, so the newest of
 * each is kept and reapplied, while back-press tracking, analytics and navigation use
 * OneExecutionStateStrategy.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.view

import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionTabItem
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PurchaseOption

class `PurchaseOptionsView$$State`: MvpViewState<PurchaseOptionsView>(), PurchaseOptionsView {

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // beforeApply comes before the hasNotView check so that the command is stored even when no
        // view is attached.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.trackBackPress()
        }
        // This is skipped on the early return, so with no view attached the one-execution command
        // stays queued until a view attaches.
        viewCommands.afterApply(command)
    }

    override fun showTabs(tabs: List<PurchaseOptionTabItem>) {
        val command = ShowTabsCommand(tabs)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTabs(tabs)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The lambda is stored as it is and runs against the Router of whichever view receives it, now
     * or on replay.
     */
    override fun navigate(navigateAction: (Router) -> Unit) {
        val command = NavigateCommand(navigateAction)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigate(navigateAction)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps this same list object, so changes made to it later show up when it is
     * replayed.
     */
    override fun showPurchaseOptions(options: ArrayList<PurchaseOption>) {
        val command = ShowPurchaseOptionsCommand(options)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showPurchaseOptions(options)
        }
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Despite its tag, this replays as trackBackPress. A back press recorded while no view is
     * attached is delivered once, on the next attach.
     */
    inner class SendLastOpenScreenAnalyticCommand: ViewCommand<PurchaseOptionsView>(
        "sendLastOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseOptionsView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data): ViewCommand<PurchaseOptionsView>(
        "sendOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseOptionsView) {
            view.sendAnalytic(data)
        }
    }

    inner class NavigateCommand(val action: (Router) -> Unit): ViewCommand<PurchaseOptionsView>(
        "navigate",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PurchaseOptionsView) {
            view.navigate(action)
        }
    }

    /**
     * A newer options list replaces the queued one, and the latest is reapplied each time a view
     * attaches.
     */
    inner class ShowPurchaseOptionsCommand(val options: ArrayList<PurchaseOption>): ViewCommand<PurchaseOptionsView>(
        "showPurchaseOptions",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: PurchaseOptionsView) {
            view.showPurchaseOptions(options)
        }
    }

    inner class ShowTabsCommand(val tabs: List<PurchaseOptionTabItem>): ViewCommand<PurchaseOptionsView>(
        "showTabs",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: PurchaseOptionsView) {
            view.showTabs(tabs)
        }
    }
}
