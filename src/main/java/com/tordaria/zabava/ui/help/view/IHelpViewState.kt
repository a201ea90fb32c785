/*
 * Moxy view state for the help screen. Each view method builds a command object and queues it with
 * viewCommands.beforeApply. It then forwards the call to every attached view and finishes with
 * afterApply. A command queued while no view is attached stays in the queue and is replayed
 * through its apply method when a view attaches, under the strategy the command names.
 */
package com.tordaria.zabava.ui.help.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.TechSupportInfo

class `IHelpView$$State` : MvpViewState<IHelpView>(), IHelpView {
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // beforeApply runs before the hasNotView check, so the command is recorded even when no
        // view can receive it yet.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, which leaves a one-shot command queued until a view
        // attaches.
        if (this.hasNotView()) return

        for (view in views) {
            view.trackBackPress()
        }

        // For OneExecutionStateStrategy commands, afterApply removes the command so a later view
        // does not see it again; AddToEndSingle commands stay queued.
        viewCommands.afterApply(command)
    }

    /**
     * One-shot command that replays trackBackPress; its tag is sendLastOpenScreenAnalytic rather
     * than the method name.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<IHelpView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.trackBackPress()
        }
    }

    override fun updateActions(actions: List<DiagnosticInfo>) {
        val command = UpdateActionsCommand(actions)
        viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.updateActions(actions)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle: a new list replaces any earlier queued list, so a re-attached view receives
     * only the latest actions.
     */
    inner class UpdateActionsCommand(val actions: List<DiagnosticInfo>) : ViewCommand<IHelpView>("updateActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.updateActions(actions)
        }
    }

    override fun onError(throwable: Throwable, message: String) {
        val command = OnErrorCommand(throwable, message)
        viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.onError(throwable, message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot: after an error has been delivered it is not replayed to views that attach later.
     */
    inner class OnErrorCommand(val throwable: Throwable, val message: String) : ViewCommand<IHelpView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.onError(throwable, message)
        }
    }

    override fun onSuccess(message: String) {
        val command = OnSuccessCommand(message)
        viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.onSuccess(message)
        }

        viewCommands.afterApply(command)
    }

    inner class OnSuccessCommand(val message: String) : ViewCommand<IHelpView>("onSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.onSuccess(message)
        }
    }

    override fun showTechSupportInfo(info: TechSupportInfo?) {
        val command = ShowTechSupportInfoCommand(info)
        viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.showTechSupportInfo(info)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A null info is queued like any other value and is replayed as null.
     */
    inner class ShowTechSupportInfoCommand(val info: TechSupportInfo?) : ViewCommand<IHelpView>("showTechSupportInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.showTechSupportInfo(info)
        }
    }

    /**
     * Screen-open analytics is one-shot, so re-attaching a view does not send it a second time.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<IHelpView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHelpView) {
            view.sendAnalytic(data)
        }
    }
}
