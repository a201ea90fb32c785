/*
 * Stands between the presenter and its views. Each view method wraps its arguments in a command,
 * records it through viewCommands.beforeApply, calls every attached view, then calls afterApply.
 * The command classes replay the same call on a view that attaches later, as far as each command's
 * strategy allows.
 */
package com.tordaria.zabava.ui.mediapositions.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `MediaPositionActionsView$$State` : MvpViewState<MediaPositionActionsView>(), MediaPositionActionsView {
    /**
     * Despite its tag, applying this command calls trackBackPress on the view.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<MediaPositionActionsView>(
        "sendLastOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MediaPositionActionsView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<MediaPositionActionsView>(
        "sendOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MediaPositionActionsView) {
            view.sendAnalytic(data)
        }
    }

    inner class OnLoadErrorCommand(val throwable: Throwable) : ViewCommand<MediaPositionActionsView>(
        "onLoadError", SkipStrategy::class.java
    ) {
        override fun apply(view: MediaPositionActionsView) {
            view.onLoadError(throwable)
        }
    }

    inner class OnDeleteSuccessCommand : ViewCommand<MediaPositionActionsView>(
        "onDeleteSuccess", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MediaPositionActionsView) {
            view.onDeleteSuccess()
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply. A OneExecutionStateStrategy
        // command therefore stays queued for the next view, while a SkipStrategy command is not
        // kept.
        if (hasNotView()) return
        views.forEach {
            it.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    override fun onLoadError(throwable: Throwable) {
        val command = OnLoadErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.onLoadError(throwable)
        }
        viewCommands.afterApply(command)
    }

    override fun onDeleteSuccess() {
        val command = OnDeleteSuccessCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.onDeleteSuccess()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Uses the sendOpenScreenAnalytic command, so screen data that no view has received yet is
     * delivered once a view attaches.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }
}
