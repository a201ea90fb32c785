/*
 * Queues and forwards every IActivatePromocodeView call for Moxy. Each method wraps its arguments
 * in a command, hands it to viewCommands.beforeApply, forwards the call to each attached view,
 * then calls afterApply. When no view is attached, the method returns after beforeApply and leaves
 * the command queued, so it reaches the next view to attach. The strategy on each command decides
 * what stays queued: one-execution commands leave after their first delivery, while the progress
 * pair share a tag and replace each other.
 */
package com.tordaria.zabava.ui.promo.view

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.push.PushMessage

class `IActivatePromocodeView$$State` : MvpViewState<IActivatePromocodeView>(),
    IActivatePromocodeView {

    override fun trackBackPress() {
        // Back presses are recorded under the tag sendLastOpenScreenAnalytic, and replaying that
        // command calls trackBackPress again.
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped and the command waits in the queue until a
        // view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.trackBackPress()
        }

        // For one-execution commands, afterApply removes the command, so a view that attaches
        // later does not receive it again.
        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<IActivatePromocodeView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<IActivatePromocodeView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.sendAnalytic(data)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val message: String) :
        ViewCommand<IActivatePromocodeView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.showError(message)
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand :
        ViewCommand<IActivatePromocodeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.showProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand :
        ViewCommand<IActivatePromocodeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.hideProgress()
        }
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.closeScreen()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand :
        ViewCommand<IActivatePromocodeView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.closeScreen()
        }
    }

    override fun showPromocodeActivatedMessageAndRestart(message: PushMessage?) {
        val command = ShowPromocodeActivatedMessageAndRestartCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showPromocodeActivatedMessageAndRestart(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The message may be null and is passed to the view unchanged.
     */
    inner class ShowPromocodeActivatedMessageAndRestartCommand(val message: PushMessage?) :
        ViewCommand<IActivatePromocodeView>("showPromocodeActivatedMessageAndRestart", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IActivatePromocodeView) {
            view.showPromocodeActivatedMessageAndRestart(message)
        }
    }

    /**
     * Open-screen analytics go through SendOpenScreenAnalyticCommand, which delivers the data
     * once.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }
}
