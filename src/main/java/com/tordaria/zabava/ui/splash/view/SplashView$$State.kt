// Moxy-generated view state for SplashView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.splash.view

import com.tordaria.zabava.ui.error.ErrorType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

/**
 * Moxy view state for SplashView. Each call is queued by its command's strategy, forwarded to
 * every attached view, then finished by the strategy; with no view attached, the call returns
 * after queuing.
 */
class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun showRestartErrorMessage(message: String) {
        val command = ShowRestartErrorMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showRestartErrorMessage(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Delivered once: if the start-up finishes while no view is attached, the restart message
     * waits in the queue. It is shown when the splash view attaches, then removed.
     */
    inner class ShowRestartErrorMessageCommand(val message: String) : ViewCommand<SplashView>("showRestartErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showRestartErrorMessage(message)
        }
    }

    override fun showError(title: String, message: String, errorType: ErrorType) {
        val command = ShowErrorCommand(title, message, errorType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showError(title, message, errorType)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This is one-shot as well, so the error screen opens once per failure and a recreated view
     * does not open it again.
     */
    inner class ShowErrorCommand(val title: String, val message: String, val errorType: ErrorType) : ViewCommand<SplashView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showError(title, message, errorType)
        }
    }

    override fun onInitializeSuccess() {
        val command = OnInitializeSuccessCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.onInitializeSuccess()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Kept until a view runs it, then removed, so opening the main screen cannot be missed while
     * detached and does not repeat after recreation.
     */
    inner class OnInitializeSuccessCommand : ViewCommand<SplashView>("onInitializeSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.onInitializeSuccess()
        }
    }

    override fun showServerType(serverType: String) {
        val command = ShowServerTypeCommand(serverType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showServerType(serverType)
        }
        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy queues nothing, so a server type sent while no view is attached is dropped, and
     * a recreated view does not receive it.
     */
    inner class ShowServerTypeCommand(val serverType: String) : ViewCommand<SplashView>("showServerType", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showServerType(serverType)
        }
    }

    override fun showErrorToast(message: String) {
        val command = ShowErrorToastCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showErrorToast(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This is also skipped when detached, so an error toast for a failed start-up can be lost if
     * no view is attached at that moment.
     */
    inner class ShowErrorToastCommand(val message: String) : ViewCommand<SplashView>("showErrorToast", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showErrorToast(message)
        }
    }
}
