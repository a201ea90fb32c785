/*
 * Records every ServiceListView call as a command and forwards it to the attached views, so a view
 * that attaches later still gets the state it missed. Each override runs the same steps in order.
 * It builds the command and hands it to viewCommands.beforeApply, so its strategy can queue it or
 * replace earlier ones. It returns early if no view is attached, otherwise calls each view, and
 * finally calls afterApply so the strategy can drop commands that should not be replayed. The
 * inner command classes carry the call's arguments and name the strategy that governs replay.
 */
package com.tordaria.zabava.ui.service.list.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView

class `ServiceListView$$State` : MvpViewState<ServiceListView>(), ServiceListView {
    /* AnalyticView */

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays in the queue as its strategy left
        // it and runs once a view attaches.
        if (hasNotView()) return

        views.forEach { it.sendAnalytic(data) }

        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.trackBackPress() }

        viewCommands.afterApply(command)
    }

    /* ServiceListView */

    override fun showMediaView(mediaView: MediaView) {
        val command = ShowMediaViewCommand(mediaView)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showMediaView(mediaView) }

        viewCommands.afterApply(command)
    }

    override fun showTabs(tabs: List<ServiceTabWithMediaView>) {
        val command = ShowTabsCommand(tabs)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTabs(tabs) }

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

    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showErrorMessage(message) }

        viewCommands.afterApply(command)
    }

    /**
     * With the one-execution strategy the analytic event reaches a view once and is then removed,
     * so reattaching does not resend it.
     */
    inner class SendOpenScreenAnalyticCommand(
        val data: ScreenAnalytic.Data
    ) : ViewCommand<ServiceListView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceListView) = view.sendAnalytic(data)
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<ServiceListView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceListView) = view.trackBackPress()
    }

    /**
     * AddToEndSingle keeps only the newest showMediaView command, so a reattached view gets the
     * last media view rather than every earlier one.
     */
    inner class ShowMediaViewCommand(
        val mediaView: MediaView
    ) : ViewCommand<ServiceListView>("showMediaView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceListView) = view.showMediaView(mediaView)
    }

    inner class ShowTabsCommand(
        val tabs: List<ServiceTabWithMediaView>
    ) : ViewCommand<ServiceListView>("showTabs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceListView) = view.showTabs(tabs)
    }

    /**
     * Show and hide share the tag PROGRESS_TAG, so under the tag strategy each replaces the other
     * and only the latest progress state is replayed: show followed by hide leaves just hide in
     * the queue.
     */
    inner class ShowProgressCommand : ViewCommand<ServiceListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceListView) = view.showProgress()
    }

    inner class HideProgressCommand : ViewCommand<ServiceListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceListView) = view.hideProgress()
    }

    /**
     * SkipStrategy never stores this command, so an error raised while no view is attached is
     * lost.
     */
    inner class ShowErrorMessageCommand(
        val message: String
    ) : ViewCommand<ServiceListView>("showErrorMessage", SkipStrategy::class.java) {
        override fun apply(view: ServiceListView) = view.showErrorMessage(message)
    }
}
