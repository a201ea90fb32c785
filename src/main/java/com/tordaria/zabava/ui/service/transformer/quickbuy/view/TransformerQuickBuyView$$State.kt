// Moxy-generated view state for TransformerQuickBuyView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.transformer.quickbuy.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Moxy view state between the presenter and the attached TransformerQuickBuyView instances. Each
 * method wraps its arguments in a command and lets the command's strategy update the stored queue.
 * It then forwards the call to all attached views and lets the strategy finish. Commands still in
 * the queue are replayed to a view that attaches later.
 */
class `TransformerQuickBuyView$$State` : MvpViewState<TransformerQuickBuyView>(), TransformerQuickBuyView {

    override fun showData(balance: Int, booksLimit: Int, purchaseOption: PurchaseOption) {
        val command = ShowDataCommand(balance, booksLimit, purchaseOption)
        viewCommands.beforeApply(command)
        // The early return comes after beforeApply, so the command is already queued when no view
        // is attached. It also skips afterApply, which keeps a OneExecutionStateStrategy command
        // waiting for the next view instead of removing it.
        if (hasNotView()) return
        for (mView in views) {
            mView.showData(balance, booksLimit, purchaseOption)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest showData, so a recreated view is refilled with
     * the latest balance, limit and purchase option.
     */
    inner class ShowDataCommand(val balance: Int, val booksLimit: Int, val purchaseOption: PurchaseOption) : ViewCommand<TransformerQuickBuyView>("showData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.showData(balance, booksLimit, purchaseOption)
        }
    }

    override fun invalidDataError(message: String) {
        val command = InvalidDataErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.invalidDataError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy stores nothing, so an invalid-data error sent while no view is attached is lost
     * and is never replayed.
     */
    inner class InvalidDataErrorCommand(val message: String) : ViewCommand<TransformerQuickBuyView>("invalidDataError", SkipStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.invalidDataError(message)
        }
    }

    /**
     * Like invalidDataError, this is dropped rather than queued when no view is attached.
     */
    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showErrorMessage(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand(val message: String) : ViewCommand<TransformerQuickBuyView>("showErrorMessage", SkipStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.showErrorMessage(message)
        }
    }

    override fun showBuyButtonProgress() {
        val command = ShowBuyButtonProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showBuyButtonProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide share one tag under AddToEndSingleTagStrategy, so each removes the other from
     * the queue. After showBuyButtonProgress then hideBuyButtonProgress, only the hide is left,
     * and a re-attached view gets the button without progress.
     */
    inner class ShowBuyButtonProgressCommand : ViewCommand<TransformerQuickBuyView>("BUY_BUTTON_PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.showBuyButtonProgress()
        }
    }

    override fun hideBuyButtonProgress() {
        val command = HideBuyButtonProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.hideBuyButtonProgress()
        }
        viewCommands.afterApply(command)
    }

    inner class HideBuyButtonProgressCommand : ViewCommand<TransformerQuickBuyView>("BUY_BUTTON_PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.hideBuyButtonProgress()
        }
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.closeScreen()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy, afterApply removes the command once a view has run it, so
     * the screen closes once and a recreated view is not closed again.
     */
    inner class CloseScreenCommand : ViewCommand<TransformerQuickBuyView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.closeScreen()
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
     * This is also one-shot, so the screen analytic is sent once per call and not again when the
     * view is recreated.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<TransformerQuickBuyView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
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
     * Tracks the back press once on the attached view; with no view attached, it waits in the
     * queue until one attaches.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<TransformerQuickBuyView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.trackBackPress()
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
     * The queued command holds the lambda until a view runs it, so navigation requested while no
     * view is attached happens once when a view attaches.
     */
    inner class NavigateCommand(val action: (Router) -> Unit) : ViewCommand<TransformerQuickBuyView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TransformerQuickBuyView) {
            view.navigate(action)
        }
    }
}
