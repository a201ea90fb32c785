/*
 * Moxy view state for ErrorView. Each view method wraps its arguments in a ViewCommand and records
 * it with beforeApply. It then forwards the call to every attached view and finishes with
 * afterApply. The command's strategy decides what a view attached later receives.
 * AddToEndSingleStrategy for setupView keeps only the latest setup. SkipStrategy for the two close
 * calls keeps nothing. OneExecutionStateStrategy for the two analytic calls keeps a command until
 * it has run once.
 */
package com.tordaria.zabava.ui.error.general.view

import com.tordaria.zabava.ui.error.ErrorType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `ErrorView$$State` : MvpViewState<ErrorView>(), ErrorView {

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<ErrorView>("sendLastOpenScreenAnalytic",
                                                                           OneExecutionStateStrategy::class.java) {
        /**
         * Replays trackBackPress on a view that receives this command from the stored queue.
         */
        override fun apply(view: ErrorView) {
            view.trackBackPress()
        }
    }

    /**
     * Holds the analytic data so a view attached later can still be sent it once.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<ErrorView>("sendOpenScreenAnalytic",
                                                                                                      OneExecutionStateStrategy::class.java) {
        override fun apply(view: ErrorView) {
            view.sendAnalytic(data)
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        // With no view attached, the method stops here and afterApply is not called, so only the
        // strategy's beforeApply step applies.
        if (hasNotView()) return

        for (view in views) { view.trackBackPress() }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier setupView command, so a recreated view is set up
     * once with the newest messages and image.
     */
    inner class SetupViewCommand(val mainMessage: String?, val additionalMessage: String?, val imageResId: Int)
        : ViewCommand<ErrorView>("setupView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ErrorView) {
            view.setupView(mainMessage, additionalMessage, imageResId)
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) { view.sendAnalytic(data) }

        viewCommands.afterApply(command)
    }

    override fun setupView(mainMessage: String?, additionalMessage: String?, imageResId: Int) {
        val command = SetupViewCommand(mainMessage, additionalMessage, imageResId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) { view.setupView(mainMessage, additionalMessage, imageResId) }

        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy stores nothing, so a close requested while no view is attached is not replayed
     * later.
     */
    inner class CloseFragmentAndNotifyRetryButtonClickedCommand(val errorType: ErrorType)
        : ViewCommand<ErrorView>("closeFragmentAndNotifyRetryButtonClicked", SkipStrategy::class.java) {
        override fun apply(view: ErrorView) {
            view.closeFragmentAndNotifyRetryButtonClicked(errorType)
        }
    }

    override fun closeFragmentAndNotifyRetryButtonClicked(errorType: ErrorType) {
        val command = CloseFragmentAndNotifyRetryButtonClickedCommand(errorType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        // Each attached view pops the back stack itself.
        for (view in views) { view.closeFragmentAndNotifyRetryButtonClicked(errorType) }

        viewCommands.afterApply(command)
    }

    inner class CloseFragmentAndNotifyErrorFragmentClosedCommand
        : ViewCommand<ErrorView>("closeFragmentAndNotifyErrorFragmentClosed", SkipStrategy::class.java) {
        override fun apply(view: ErrorView) {
            view.closeFragmentAndNotifyErrorFragmentClosed()
        }
    }

    override fun closeFragmentAndNotifyErrorFragmentClosed() {
        val command = CloseFragmentAndNotifyErrorFragmentClosedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) { view.closeFragmentAndNotifyErrorFragmentClosed() }

        viewCommands.afterApply(command)
    }
}
