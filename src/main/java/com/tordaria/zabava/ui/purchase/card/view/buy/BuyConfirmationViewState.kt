/*
 * Queues and forwards every BuyConfirmationView call for Moxy. Each method wraps its call in a
 * ViewCommand and passes it to viewCommands.beforeApply. If no view is attached it stops there,
 * and the command waits to be replayed under its strategy. Otherwise it calls each attached view
 * directly and then afterApply. One-execution commands are dropped once they have run, while the
 * title and progress commands keep only their latest value.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `BuyConfirmationView$$State` : MvpViewState<BuyConfirmationView>(), BuyConfirmationView {

    /**
     * Replays trackBackPress once; sendLastOpenScreenAnalytic is only this command's tag.
     */
    class SendLastOpenScreenAnalyticCommand :
        ViewCommand<BuyConfirmationView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.trackBackPress()
        }
    }

    override fun trackBackPress() {
        val viewCommand = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(viewCommand)
        // Returning here skips afterApply, so a one-execution command stays queued and runs when a
        // view next attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.trackBackPress()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Carries the screen data so that a queued analytics event sends the same values when it is
     * replayed.
     */
    class SendOpenScreenAnalyticCommand(val screenData: ScreenAnalytic.Data) :
        ViewCommand<BuyConfirmationView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.sendAnalytic(screenData)
        }
    }

    override fun sendAnalytic(screenData: ScreenAnalytic.Data) {
        val viewCommand = SendOpenScreenAnalyticCommand(screenData)
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.sendAnalytic(screenData)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest title: setting A and then B while detached
     * replays only B.
     */
    class UpdateDialogTitleCommand(val title: String) :
        ViewCommand<BuyConfirmationView>("updateDialogTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.updateDialogTitle(title)
        }
    }

    override fun updateDialogTitle(title: String) {
        val viewCommand = UpdateDialogTitleCommand(title)
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.updateDialogTitle(title)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Show and hide share PROGRESS_TAG under a tag strategy, so one replaces the other in the
     * queue; calling showProgress and then hideProgress while detached leaves only hideProgress
     * for the next view.
     */
    class ShowProgressCommand : ViewCommand<BuyConfirmationView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: BuyConfirmationView) {
            view.showProgress()
        }

    }

    override fun showProgress() {
        val viewCommand = ShowProgressCommand()
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgress()
        }
        viewCommands.afterApply(viewCommand)
    }

    class HideProgressCommand : ViewCommand<BuyConfirmationView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: BuyConfirmationView) {
            view.hideProgress()
        }

    }

    override fun hideProgress() {
        val viewCommand = HideProgressCommand()
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.hideProgress()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Runs once, and a close issued while detached reaches the view when it next attaches.
     */
    class CloseCommand : ViewCommand<BuyConfirmationView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.close()
        }
    }

    override fun close() {
        val viewCommand = CloseCommand()
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.close()
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Each error is shown at most once, so a view that attaches again does not repeat an old
     * toast.
     */
    class ErrorCommand(val errorMessage: String) :
        ViewCommand<BuyConfirmationView>("error", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.showError(errorMessage)
        }
    }

    override fun showError(errorMessage: String) {
        val viewCommand = ErrorCommand(errorMessage)
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(errorMessage)
        }
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Holds the navigation lambda itself, so the router it receives is the one of whichever view
     * runs the command.
     */
    class NavigateCommand(val navigation: (Router) -> Unit) :
        ViewCommand<BuyConfirmationView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyConfirmationView) {
            view.navigate(navigation)
        }
    }

    override fun navigate(navigation: (Router) -> Unit) {
        val viewCommand = NavigateCommand(navigation)
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.navigate(navigation)
        }
        viewCommands.afterApply(viewCommand)
    }

}
