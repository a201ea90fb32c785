/*
 * Records each BlockingView call as a Moxy command and forwards it to every attached view. Each
 * method builds a command and passes it to viewCommands.beforeApply, so the command's strategy can
 * queue it or drop it. The method returns early if no view is attached; otherwise it calls all
 * views, then afterApply. Moxy replays the queued commands to views that attach later, so each
 * strategy decides what a recreated screen sees.
 */
package ru.rt.video.app.blocking.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.networkdata.data.mediaview.Target

class `BlockingView$$State` : MvpViewState<BlockingView>(), BlockingView {

    /**
     * SkipStrategy never queues, so an error raised while no view is attached is lost, and a view
     * that attaches later does not see it.
     */
    inner class ShowErrorCommand(val message: String) :
        ViewCommand<BlockingView>("showError", SkipStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showError(message)
    }

    inner class ShowSuccessCommand(val message: String) :
        ViewCommand<BlockingView>("showSuccess", SkipStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showSuccess(message)
    }

    /**
     * AddToEndSingleStrategy removes queued commands of the same class before adding this one, so
     * only the latest button list is replayed.
     */
    inner class ShowButtonsCommand(val buttons: List<Target<*>>) :
        ViewCommand<BlockingView>("showButtons", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showButtons(buttons)
    }

    inner class ShowLogoutButtonCommand(val message: String?) :
        ViewCommand<BlockingView>("showLogoutButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showLogoutButton(message)
    }

    inner class ShowBaseInfoCommand(val message: String?, val subMessage: String?, val icon: String?) :
        ViewCommand<BlockingView>("showBaseInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showBaseInfo(message, subMessage, icon)
    }

    /**
     * Both progress commands use the tag progress, and AddToEndSingleTagStrategy removes earlier
     * commands with that tag. After showProgress and then hideProgress, only HideProgressCommand
     * is left to replay, so a newly attached view only gets hideProgress.
     */
    inner class ShowProgressCommand :
        ViewCommand<BlockingView>("progress", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: BlockingView) = view.showProgress()
    }

    inner class HideProgressCommand :
        ViewCommand<BlockingView>("progress", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: BlockingView) = view.hideProgress()
    }

    /**
     * OneExecutionStateStrategy queues the command in beforeApply and removes it in afterApply, so
     * the command reaches a view exactly once.
     */
    inner class CloseBlockingFragmentCommand :
        ViewCommand<BlockingView>("closeBlockingFragment", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BlockingView) = view.closeBlockingFragment()
    }

    inner class OnLogoutSuccessfulCommand :
        ViewCommand<BlockingView>("onLogoutSuccessful", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BlockingView) = view.onLogoutSuccessful()
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so with no view attached a one-execution command stays
        // queued and runs once for the next view that attaches.
        if (hasNotView()) return

        views.forEach { it.showError(message) }

        // This is where OneExecutionStateStrategy drops the command once it has been delivered.
        viewCommands.afterApply(command)
    }

    override fun showSuccess(message: String) {
        val command = ShowSuccessCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showSuccess(message) }

        viewCommands.afterApply(command)
    }

    override fun showButtons(buttons: List<Target<*>>) {
        val command = ShowButtonsCommand(buttons)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showButtons(buttons) }

        viewCommands.afterApply(command)
    }

    override fun showLogoutButton(message: String?) {
        val command = ShowLogoutButtonCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showLogoutButton(message) }

        viewCommands.afterApply(command)
    }

    override fun showBaseInfo(message: String?, subMessage: String?, icon: String?) {
        val command = ShowBaseInfoCommand(message, subMessage, icon)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showBaseInfo(message, subMessage, icon) }

        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showProgress() }

        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.hideProgress() }

        viewCommands.afterApply(command)
    }

    override fun closeBlockingFragment() {
        val command = CloseBlockingFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.closeBlockingFragment() }

        viewCommands.afterApply(command)
    }

    override fun onLogoutSuccessful() {
        val command = OnLogoutSuccessfulCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.onLogoutSuccessful() }

        viewCommands.afterApply(command)
    }
}
