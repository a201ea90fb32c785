package com.tordaria.zabava.ui.service.list.view

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Moxy view state: it records each command under its strategy so views that attach later get the
 * kept commands replayed.
 */
class `ServiceListView$$State` : MvpViewState<ServiceListView>(), ServiceListView {
    /* AnalyticView */

    override fun sendOpenScreenAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        // The command is recorded before the view check, so it is kept for replay even when no
        // view is attached.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.sendOpenScreenAnalytic(data) }

        // Only reached when views exist; for one-execution commands this drops the command so it
        // is not replayed again.
        viewCommands.afterApply(command)
    }

    override fun sendLastOpenScreenAnalytic() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.sendLastOpenScreenAnalytic() }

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
     * Analytics events run once: if no view is attached they wait for the next attach, then they
     * are discarded.
     */
    inner class SendOpenScreenAnalyticCommand(
        val data: ScreenAnalytic.Data
    ) : ViewCommand<MvpView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        /**
         * This state only holds ServiceListView instances, so the cast holds for every applied
         * view.
         */
        override fun apply(view: MvpView) = (view as ServiceListView).sendOpenScreenAnalytic(data)
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<MvpView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpView) = (view as ServiceListView).sendLastOpenScreenAnalytic()
    }

    inner class ShowMediaViewCommand(
        val mediaView: MediaView
    ) : ViewCommand<MvpView>("showMediaView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpView) = (view as ServiceListView).showMediaView(mediaView)
    }

    inner class ShowTabsCommand(
        val tabs: List<ServiceTabWithMediaView>
    ) : ViewCommand<MvpView>("showTabs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpView) = (view as ServiceListView).showTabs(tabs)
    }

    /**
     * Show and hide progress share "PROGRESS_TAG", so each replaces the other in the queue and
     * only the last progress state is replayed.
     */
    inner class ShowProgressCommand : ViewCommand<MvpView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MvpView) = (view as ServiceListView).showProgress()
    }

    inner class HideProgressCommand : ViewCommand<MvpView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MvpView) = (view as ServiceListView).hideProgress()
    }

    /**
     * Same skip rule as the interface: never stored, only delivered to views attached at the
     * moment.
     */
    inner class ShowErrorMessageCommand(
        val message: String
    ) : ViewCommand<MvpView>("showErrorMessage", SkipStrategy::class.java) {
        override fun apply(view: MvpView) = (view as ServiceListView).showErrorMessage(message)
    }
}
