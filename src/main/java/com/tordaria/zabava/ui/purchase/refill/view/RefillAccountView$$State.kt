/*
 * Queues and forwards every RefillAccountView call made by a presenter. Each method wraps its
 * arguments in a command, lets viewCommands apply that command's strategy, and returns early if no
 * view is attached, so the command waits to be replayed when one attaches. Otherwise it calls
 * every attached view and then afterApply. One-shot commands (refill success, both analytic calls)
 * reach a view once. Error and button-state commands keep only their latest instance. Show and
 * hide progress share one tag, so only the newer of the two survives.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.push.PushMessage

class `RefillAccountView$$State` : MvpViewState<RefillAccountView>(), RefillAccountView {

    override fun onRefillSuccess(pushMessage: PushMessage?) {
        val command = OnRefillSuccessCommand(pushMessage)
        // beforeApply runs before the view check so the strategy records the command even when no
        // view is attached; without it, calls made while detached would be lost.
        viewCommands.beforeApply(command)

        // With no view the command stays queued; for OneExecutionStateStrategy it runs once on the
        // next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onRefillSuccess(pushMessage)
        }

        // afterApply lets the strategy drop a delivered command; for one-shot commands this stops
        // a reattached view from getting onRefillSuccess a second time.
        viewCommands.afterApply(command)
    }


    /**
     * AddToEndSingleStrategy replaces any earlier showError, so a view that reattaches sees only
     * the most recent message again.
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


    /**
     * Shares PROGRESS_TAG with hideProgress: showProgress then hideProgress leaves only the hide
     * command queued, so a reattached view ends with progress hidden.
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
     * Only the newest state is kept: calls with false then true replay just true to a view that
     * attaches later.
     */
    override fun setRefillButtonEnableState(isEnabled: Boolean) {
        val command = SetRefillButtonEnableStateCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setRefillButtonEnableState(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Runs once and is not replayed, so the screen-open analytic is sent once per call; the
     * command's tag is sendOpenScreenAnalytic, not the method name.
     */
    override fun sendAnalytic(d: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(d)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendAnalytic(d)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Also one-shot, under the tag sendLastOpenScreenAnalytic, so a back-press event is not resent
     * on reattach.
     */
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
     * Each command class keeps the call's arguments so the strategy can replay it later; the first
     * constructor argument is the tag that strategies compare.
     */
    inner class OnRefillSuccessCommand(val pushMessage: PushMessage?) : ViewCommand<RefillAccountView>("onRefillSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillAccountView) {
            view.onRefillSuccess(pushMessage)
        }
    }
    
    inner class ShowErrorCommand(val message: String) : ViewCommand<RefillAccountView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RefillAccountView) {
            view.showError(message)
        }
    }
    
    /**
     * Same tag as HideProgressCommand, which is what makes the two replace each other under
     * AddToEndSingleTagStrategy.
     */
    inner class ShowProgressCommand : ViewCommand<RefillAccountView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: RefillAccountView) {
            view.showProgress()
        }
    }
    
    inner class HideProgressCommand : ViewCommand<RefillAccountView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: RefillAccountView) {
            view.hideProgress()
        }
    }
    
    inner class SetRefillButtonEnableStateCommand(val isEnabled: Boolean) : ViewCommand<RefillAccountView>("setRefillButtonEnableState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RefillAccountView) {
            view.setRefillButtonEnableState(isEnabled)
        }
    }

    inner class SendOpenScreenAnalyticCommand(val d: ScreenAnalytic.Data) : ViewCommand<RefillAccountView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillAccountView) {
            view.sendAnalytic(d)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<RefillAccountView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RefillAccountView) {
            view.trackBackPress()
        }
    }

}
