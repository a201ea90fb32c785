/*
 * Relays each PlayerErrorView and AnalyticView call to every attached view, and records it as a
 * command object so Moxy's command queue can decide whether to replay it. Every method follows the
 * same order: build the command, pass it to viewCommands.beforeApply, return early if no view is
 * attached, call each view, then call afterApply. The strategy class named in each command's
 * constructor decides what the queue keeps. Skip commands are never stored. One-execution commands
 * are stored until a view has run them once.
 */
package com.tordaria.zabava.ui.error.player.view

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `PlayerErrorView$$State` : MvpViewState<PlayerErrorView>(), PlayerErrorView {

    override fun retryPlayback() {
        val command = RetryPlaybackCommand()
        // beforeApply runs before the no-view check, so a one-execution command is queued even
        // while detached and can be replayed when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.retryPlayback() }

        // afterApply lets the strategy remove a one-execution command once the views have run it,
        // so it is not replayed on the next attach.
        viewCommands.afterApply(command)
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.close() }

        viewCommands.afterApply(command)
    }

    override fun onReportSuccessfullySent(message: String) {
        val command = OnReportSuccessfullySentCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.onReportSuccessfullySent(message) }

        viewCommands.afterApply(command)
    }

    override fun onReportFailSent(error: Throwable, message: String) {
        val command = OnReportFailSentCommand(error, message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.onReportFailSent(error, message) }

        viewCommands.afterApply(command)
    }

    /**
     * Each command keeps the call's arguments as fields, so apply can repeat the call later on a
     * view that was not attached when it was made.
     */
    inner class RetryPlaybackCommand : ViewCommand<PlayerErrorView>("retryPlayback", SkipStrategy::class.java) {
        override fun apply(view: PlayerErrorView) {
            view.retryPlayback()
        }
    }

    inner class CloseCommand : ViewCommand<PlayerErrorView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PlayerErrorView) {
            view.close()
        }
    }

    inner class OnReportSuccessfullySentCommand(val message: String) : ViewCommand<PlayerErrorView>("onReportSuccessfullySent", SkipStrategy::class.java) {
        override fun apply(view: PlayerErrorView) {
            view.onReportSuccessfullySent(message)
        }
    }

    inner class OnReportFailSentCommand(val error: Throwable, val message: String) : ViewCommand<PlayerErrorView>("onReportFailSent", SkipStrategy::class.java) {
        override fun apply(view: PlayerErrorView) {
            view.onReportFailSent(error, message)
        }
    }

    /**
     * A back press made while detached is kept by its one-execution strategy and delivered once to
     * the next attached view.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.trackBackPress() }

        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<PlayerErrorView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PlayerErrorView) {
            view.trackBackPress()
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.sendAnalytic(data) }

        viewCommands.afterApply(command)
    }

    /**
     * The analytic data is kept with the command, so a later view receives the same data object
     * that was passed in.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<PlayerErrorView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PlayerErrorView) {
            view.sendAnalytic(data)
        }
    }
}
