/*
 * Records each BillingConfirmView call as a Moxy command and then forwards it to every attached
 * view, so a view that attaches later still receives the calls it missed. Each method follows the
 * same order: it creates the command, lets viewCommands.beforeApply queue it under its strategy,
 * and returns early if no view is attached. Otherwise it calls every view directly and then lets
 * afterApply drop the command or keep it. Navigation, back-press tracking and analytics are
 * one-execution commands, while for the dialog update only the latest command is kept for replay.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `BillingConfirmView$$State` : MvpViewState<BillingConfirmView>(), BillingConfirmView {

    override fun trackBackPress() {
        val command: ViewCommand<BillingConfirmView> = SendLastOpenScreenAnalyticCommand()
        // The command is queued before the view check, so a call made while no view is attached is
        // held and replayed on the next attach instead of being lost.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.trackBackPress()
        }
        // For a one-execution command, afterApply removes it from the queue once it has been
        // delivered, so the back press is not tracked again when a view reattaches.
        viewCommands.afterApply(command)
    }

    override fun updateDialog(title: String, message: String) {
        val command: ViewCommand<BillingConfirmView> = UpdateDialogCommand(title, message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.updateDialog(title, message)
        }
        viewCommands.afterApply(command)
    }

    override fun navigate(action: (Router) -> Unit) {
        val command: ViewCommand<BillingConfirmView> = NavigateCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.navigate(action)
        }
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command: ViewCommand<BillingConfirmView> = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<BillingConfirmView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingConfirmView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<BillingConfirmView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingConfirmView) {
            view.sendAnalytic(data)
        }
    }

    inner class NavigateCommand(val action: (Router) -> Unit) :
        ViewCommand<BillingConfirmView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BillingConfirmView) {
            view.navigate(action)
        }
    }

    /**
     * With AddToEndSingleStrategy, an earlier updateDialog command is replaced: two calls with
     * titles A and then B leave only B to replay on reattach.
     */
    inner class UpdateDialogCommand(val title: String, val message: String) :
        ViewCommand<BillingConfirmView>("updateDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BillingConfirmView) {
            view.updateDialog(title, message)
        }
    }
}
