/*
 * Moxy view state for IAccountInfoView. Each view call is wrapped in a command, recorded by
 * viewCommands under its strategy, forwarded to every attached view and then passed to afterApply.
 * Commands recorded while no view is attached stay queued and are replayed when a view attaches.
 * One-execution commands run once. showAccountInfo keeps only its latest list, and the two
 * progress commands share a tag, so only the most recent show or hide survives.
 */
package com.tordaria.zabava.ui.purchase.info.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `IAccountInfoView$$State` : MvpViewState<IAccountInfoView>(), IAccountInfoView {

    /**
     * Queued under the name sendLastOpenScreenAnalytic, but it applies trackBackPress on the view.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<IAccountInfoView>(
        "sendLastOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(viewImpl: IAccountInfoView) {
            viewImpl.trackBackPress()
        }
    }

    /**
     * Every forwarding method here follows the same order. It records the command with beforeApply
     * and stops if no view is attached, so the command waits in the queue. Otherwise it calls each
     * view and then afterApply, which lets the one-execution strategy drop the command.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (viewImpl in views) {
            viewImpl.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorScreenCommand : ViewCommand<IAccountInfoView>(
        "showErrorScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(viewImpl: IAccountInfoView) {
            viewImpl.showErrorScreen()
        }
    }

    override fun showErrorScreen() {
        val command = ShowErrorScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (viewImpl in views) {
            viewImpl.showErrorScreen()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Shares PROGRESS_TAG with HideProgressCommand, so adding either one removes the other from
     * the queue. A view that attaches later gets only the last progress state.
     */
    inner class ShowProgressCommand : ViewCommand<IAccountInfoView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(viewImpl: IAccountInfoView) {
            viewImpl.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (viewImpl in views) {
            viewImpl.showProgress()
        }
        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<IAccountInfoView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(viewImpl: IAccountInfoView) {
            viewImpl.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (viewImpl in views) {
            viewImpl.hideProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the list it was created with, so a replay shows the same portions.
     * AddToEndSingleStrategy replaces any earlier ShowAccountInfoCommand in the queue.
     */
    inner class ShowAccountInfoCommand(
        val accountInfo: List<AccountInfoPortion>
    ) : ViewCommand<IAccountInfoView>(
        "showAccountInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(viewImpl: IAccountInfoView) {
            viewImpl.showAccountInfo(accountInfo)
        }
    }

    override fun showAccountInfo(accountInfo: List<AccountInfoPortion>) {
        val command = ShowAccountInfoCommand(accountInfo)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (viewImpl in views) {
            viewImpl.showAccountInfo(accountInfo)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries the analytic data so the queued call forwards the same value to sendAnalytic.
     */
    inner class SendOpenScreenAnalyticCommand(
        val data: ScreenAnalytic.Data
    ) : ViewCommand<IAccountInfoView>(
        "sendOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(viewImpl: IAccountInfoView) {
            viewImpl.sendAnalytic(data)
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (viewImpl in views) {
            viewImpl.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }
}
