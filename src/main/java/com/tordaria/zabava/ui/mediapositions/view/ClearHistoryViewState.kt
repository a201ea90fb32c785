/*
 * Records view calls as Moxy commands and forwards them to attached views. Each method passes its
 * command to viewCommands.beforeApply so the strategy can store it. With no view attached it
 * returns early. Otherwise it calls every view, then afterApply. The analytics commands use
 * OneExecutionStateStrategy, so they are dropped once executed.
 */
package com.tordaria.zabava.ui.mediapositions.view

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `ClearHistoryView$$State` : MvpViewState<ClearHistoryView>(), ClearHistoryView {

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<ClearHistoryView>(
        "sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ClearHistoryView) {
            // Applying this command calls trackBackPress on the view.
            view.trackBackPress()
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        // The early return skips afterApply, so the one-shot command stays queued and runs when a
        // view attaches.
        if (hasNotView()) return
        views.forEach {
            it.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    inner class SendOpenScreenAnalyticCommand(val analyticData: ScreenAnalytic.Data) :
        ViewCommand<ClearHistoryView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: ClearHistoryView) = view.sendAnalytic(analyticData)
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(analyticData)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach {
            it.sendAnalytic(analyticData)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This command shares its tag with OnErrorCommand. For example, if an error and then a success
     * arrive while detached, only the success is replayed.
     */
    inner class OnSuccessCommand : ViewCommand<ClearHistoryView>(
        "LOAD_RESULT", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ClearHistoryView) {
            view.showClearSuccess()
        }
    }

    override fun showClearSuccess() {
        val command = OnSuccessCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showClearSuccess()
        }
        viewCommands.afterApply(command)
    }

    inner class OnErrorCommand : ViewCommand<ClearHistoryView>(
        "LOAD_RESULT", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ClearHistoryView) {
            view.showClearError()
        }
    }

    override fun showClearError() {
        val command = OnErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showClearError()
        }
        viewCommands.afterApply(command)
    }
}
