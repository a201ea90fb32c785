// Moxy-generated view state for IDeleteBankCardView, kept as source (no annotation processor runs in this build).
// The view interface is not in the tree yet: the commands follow the calls DeleteBankCardPresenter makes on its view state, taking close and showError from IBaseBankCardView, which it is assumed to extend; strategies not known default to AddToEndSingle.
package com.tordaria.zabava.ui.purchase.card.view.deletecard

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

/**
 * Records each IDeleteBankCardView call as a command, delivers it at once to attached views, and
 * leaves it queued or not by its strategy, which decides what a view gets when it attaches.
 */
class `IDeleteBankCardView$$State` : MvpViewState<IDeleteBankCardView>(), IDeleteBankCardView {

    override fun setDeleteButtonEnableState(isEnabled: Boolean) {
        val command = SetDeleteButtonEnableStateCommand(isEnabled)
        // Called even with no view attached, so the strategy can queue a command meant to reach a
        // later view.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so one-shot commands remain queued and run once when a
        // view attaches.
        if (hasNotView()) return
        for (mView in views) {
            mView.setDeleteButtonEnableState(isEnabled)
        }
        // For one-shot commands this removes the delivered command from the queue, so it is not
        // replayed.
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest enable state stays queued: calls with false then true leave just true for a
     * reattached view.
     */
    inner class SetDeleteButtonEnableStateCommand(val isEnabled: Boolean) : ViewCommand<IDeleteBankCardView>("setDeleteButtonEnableState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.setDeleteButtonEnableState(isEnabled)
        }
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.close()
        }
        viewCommands.afterApply(command)
    }

    /**
     * One-shot: if no view is attached, the close waits and runs once on attach, then is gone.
     */
    inner class CloseCommand : ViewCommand<IDeleteBankCardView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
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
     * The message is kept in the command, so an error raised while detached still reaches the next
     * view once.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<IDeleteBankCardView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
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
     * Shares PROGRESS_TAG with ShowProgressCommand; the tag strategy drops the older of the two,
     * so a view attaching after show then hide gets only hide.
     */
    inner class HideProgressCommand : ViewCommand<IDeleteBankCardView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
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

    /**
     * Each show replaces any queued hide or show, so at most one progress command stays queued.
     */
    inner class ShowProgressCommand : ViewCommand<IDeleteBankCardView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.showProgress()
        }
    }

    override fun navigate(action: (Router) -> Unit) {
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.navigate(action)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the router lambda; it runs only when a view applies the command.
     */
    inner class NavigateCommand(val action: (Router) -> Unit) : ViewCommand<IDeleteBankCardView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.navigate(action)
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Queued under a name other than the method's; the name takes no part in one-shot queueing.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<IDeleteBankCardView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.sendAnalytic(data)
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Back presses carry no data, and each is queued separately when no view is attached.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<IDeleteBankCardView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IDeleteBankCardView) {
            view.trackBackPress()
        }
    }
}
