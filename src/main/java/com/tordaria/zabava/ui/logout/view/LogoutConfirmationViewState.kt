// Moxy-generated view state for LogoutConfirmationView, kept as source (no annotation processor runs in this build).
// The view interface is not in the tree yet: the commands follow the view methods LogoutConfirmationFragment implements; strategies not known default to AddToEndSingle.
package com.tordaria.zabava.ui.logout.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

/**
 * Moxy view state for LogoutConfirmationView. The error, success and navigation commands stay
 * queued and are replayed whenever a view attaches. The two analytics commands stay only until one
 * view has received them.
 */
class `LogoutConfirmationView$$State` : MvpViewState<LogoutConfirmationView>(), LogoutConfirmationView {

    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        // Commands were queued by beforeApply, so a call made while no view is attached is still
        // delivered when one attaches.
        if (hasNotView()) return
        for (mView in views) {
            mView.showError(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest ShowErrorCommand in the queue, so a re-created
     * view shows the last error again.
     */
    inner class ShowErrorCommand(val error: String) : ViewCommand<LogoutConfirmationView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LogoutConfirmationView) {
            view.showError(error)
        }
    }

    override fun showSuccess(message: String) {
        val command = ShowSuccessCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showSuccess(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowSuccessCommand(val message: String) : ViewCommand<LogoutConfirmationView>("showSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LogoutConfirmationView) {
            view.showSuccess(message)
        }
    }

    override fun withRouter(lambda: Router.() -> Unit) {
        val command = WithRouterCommand(lambda)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.withRouter(lambda)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The lambda itself is queued, so a navigation call made while detached runs against the
     * Router of the next view that attaches.
     */
    inner class WithRouterCommand(val lambda: Router.() -> Unit) : ViewCommand<LogoutConfirmationView>("withRouter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LogoutConfirmationView) {
            view.withRouter(lambda)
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
     * With OneExecutionStateStrategy the command waits in the queue until a view receives it, then
     * afterApply removes it, so the screen-open analytics is sent once even if no view was
     * attached at the time of the call.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<LogoutConfirmationView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LogoutConfirmationView) {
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
     * Takes no arguments; as with the open-screen command, the back-press analytics is sent once
     * and is not replayed after that.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<LogoutConfirmationView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LogoutConfirmationView) {
            view.trackBackPress()
        }
    }
}
