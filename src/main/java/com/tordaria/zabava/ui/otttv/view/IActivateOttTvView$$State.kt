/*
 * Queues every IActivateOttTvView call as a Moxy command, so the presenter can call the view
 * whether or not one is attached. Each method builds a command, records it with
 * viewCommands.beforeApply, runs it on every attached view, and then lets afterApply update the
 * queue. With no view attached it returns after recording, and the queue replays the command when
 * a view attaches. The strategy and tag given to each command class decide what stays queued.
 */
package com.tordaria.zabava.ui.otttv.view

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IActivateOttTvView$$State` : MvpViewState<IActivateOttTvView>(), IActivateOttTvView {
    override fun showError(error: String) {
        val action = ShowErrorCommand(error)

        viewCommands.beforeApply(action)

        // Returning here skips afterApply. A one-execution command therefore stays queued until a
        // view attaches, runs there once, and is then dropped.
        if (hasNotView()) return

        // Every attached view receives the same command object.
        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    override fun showConfirmationScreen() {
        val action = ShowConfirmationScreenCommand()

        viewCommands.beforeApply(action)

        if (hasNotView()) return

        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    override fun showSuccessScreen(title: String?, subtitle: String?) {
        val action = ShowSuccessScreenCommand(title, subtitle)

        viewCommands.beforeApply(action)

        if (hasNotView()) return

        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    override fun showProgress() {
        val action = ShowProgressCommand()

        viewCommands.beforeApply(action)

        if (hasNotView()) return

        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    override fun hideProgress() {
        val action = HideProgressCommand()

        viewCommands.beforeApply(action)

        if (hasNotView()) return

        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    override fun closeScreen() {
        val action = CloseScreenCommand()

        viewCommands.beforeApply(action)

        if (hasNotView()) return

        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val action = SendOpenScreenAnalyticCommand(data)

        viewCommands.beforeApply(action)

        if (hasNotView()) return

        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    override fun trackBackPress() {
        val action = SendLastOpenScreenAnalyticCommand()

        viewCommands.beforeApply(action)

        if (hasNotView()) return

        views.forEach(action::apply)

        viewCommands.afterApply(action)
    }

    /**
     * The command is named sendLastOpenScreenAnalytic but forwards trackBackPress. Like the other
     * one-execution commands, it is never replayed once it has been applied.
     */
    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<IActivateOttTvView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<IActivateOttTvView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * Show and hide progress share PROGRESS_TAG under AddToEndSingleTagStrategy, which drops any
     * queued command with that tag before adding the new one. After showProgress and then
     * hideProgress, only hideProgress remains to be replayed to a view that attaches later.
     */
    inner class HideProgressCommand :
        ViewCommand<IActivateOttTvView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<IActivateOttTvView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.showProgress()
        }
    }

    /**
     * Carries the message text, so the queued command can show it on a view that attaches after
     * the call.
     */
    inner class ShowErrorCommand(val description: String) :
        ViewCommand<IActivateOttTvView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.showError(description)
        }
    }

    inner class CloseScreenCommand :
        ViewCommand<IActivateOttTvView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.closeScreen()
        }
    }

    /**
     * Title and subtitle stay nullable here; the fragment decides the fallback when they are null.
     */
    inner class ShowSuccessScreenCommand(val title: String?, val subtitle: String?) :
        ViewCommand<IActivateOttTvView>("showSuccessScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.showSuccessScreen(title, subtitle)
        }
    }

    inner class ShowConfirmationScreenCommand :
        ViewCommand<IActivateOttTvView>("showConfirmationScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivateOttTvView) {
            view.showConfirmationScreen()
        }
    }

}
