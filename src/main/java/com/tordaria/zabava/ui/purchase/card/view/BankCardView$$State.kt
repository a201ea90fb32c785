// Moxy-generated view state for BankCardView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.purchase.card.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stands in for BankCardView toward the presenter: each call becomes a command that the queue
 * keeps or drops by its strategy, and the call is also passed at once to every attached view.
 */
class `BankCardView$$State` : MvpViewState<BankCardView>(), BankCardView {

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        // Leaving here skips afterApply, so a one-shot command such as close stays queued and runs
        // once when a view attaches.
        if (hasNotView()) return
        for (mView in views) {
            mView.close()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseCommand : ViewCommand<BankCardView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.close()
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Errors are one-shot: the message waits in the queue if no view is attached, reaches the next
     * view once and is not replayed on later reattaches.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<BankCardView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.showError(message)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.hideProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Hide and show progress share PROGRESS_TAG, so the tag strategy keeps only the newer of the
     * two: after showProgress then hideProgress, a reattached view is only told to hide.
     */
    inner class HideProgressCommand : ViewCommand<BankCardView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.hideProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showProgress()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand : ViewCommand<BankCardView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.showProgress()
        }
    }

    /**
     * The router lambda is not run here; it is passed to each attached view, or kept queued until
     * one attaches.
     */
    override fun navigate(action: (Router) -> Unit) {
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.navigate(action)
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateCommand(val action: (Router) -> Unit) : ViewCommand<BankCardView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BankCardView) {
            view.navigate(action)
        }
    }
}
