/*
 * Stands between the presenter and the fragment, turning each DeleteProfileView call into a
 * command so Moxy can queue, replay or drop it according to its strategy. Every method follows the
 * same order. beforeApply lets the strategy update the stored queue, the call is forwarded to each
 * attached view, and afterApply lets the strategy clean up. With no view attached, the method
 * returns before afterApply, so whatever the strategy kept in the queue waits for the next view to
 * attach.
 */
package com.tordaria.zabava.ui.profile.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `DeleteProfileView$$State` : MvpViewState<DeleteProfileView>(), DeleteProfileView {
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // Runs before the hasNotView check, so the command is recorded even when no view is
        // attached.
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach {
            it.trackBackPress()
        }
        // For the one-execution strategy, this step removes the command, so it does not run again
        // when the view reattaches.
        viewCommands.afterApply(command)
    }

    override fun showResult() {
        val command = ShowResultCommand()
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach {
            it.showResult()
        }
        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach {
            it.showError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach {
            it.showProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach {
            it.hideProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        views.forEach {
            it.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowResultCommand : ViewCommand<DeleteProfileView>("showResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.showResult()
        }
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<DeleteProfileView>("showError", SkipStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.showError(message)
        }
    }

    /**
     * Shares PROGRESS_TAG with HideProgressCommand under the single-tag strategy, so the queue
     * keeps only the later of the two. A view that reattaches gets the last progress state, not
     * the whole sequence.
     */
    inner class ShowProgressCommand : ViewCommand<DeleteProfileView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<DeleteProfileView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.hideProgress()
        }
    }

    /**
     * Holds the data so that a queued analytics event keeps its label when it is later applied to
     * a view.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<DeleteProfileView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.sendAnalytic(data)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<DeleteProfileView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteProfileView) {
            view.trackBackPress()
        }
    }
}
