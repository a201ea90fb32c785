/*
 * Moxy view state standing between the presenter and the attached SaleScreenView instances. Each
 * method wraps its arguments in a command, records it in viewCommands under that command's
 * strategy, forwards the call to every attached view if there are any, and then lets the strategy
 * settle the command. Recorded commands are applied to views that attach later. Show commands use
 * AddToEndSingleStrategy; navigate and setResultAndClose use OneExecutionStateStrategy.
 */
package com.tordaria.zabava.ui.salescreen.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

class `SaleScreenView$$State` : MvpViewState<SaleScreenView>(), SaleScreenView {

    /**
     * Holds the purchase flag so the call can still be applied to a view that attaches later.
     */
    inner class SetResultAndCloseCommand(
        val result: Boolean
    ) : ViewCommand<SaleScreenView>("setResultAndClose", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.setResultAndClose(result)
        }
    }

    override fun setResultAndClose(isContentPurchased: Boolean) {
        val command = SetResultAndCloseCommand(isContentPurchased)
        // Recorded before the view check so the call is not lost while no view is attached.
        viewCommands.beforeApply(command)
        // With no view attached, the command waits in viewCommands until a view attaches.
        if (hasNotView()) return

        views.forEach {
            it.setResultAndClose(isContentPurchased)
        }

        // For a one-execution command this step drops it once it has been delivered, so it does
        // not run again on reattach.
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier ShowMediaImageCommand, so a new view sees only the
     * latest logo and colour.
     */
    inner class ShowMediaImageCommand(
        val logo: String,
        val backgroundColor: String?
    ) : ViewCommand<SaleScreenView>("showMediaImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showMediaImage(logo, backgroundColor)
        }
    }

    override fun showMediaImage(logo: String, backgroundColor: String?) {
        val command = ShowMediaImageCommand(logo, backgroundColor)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showMediaImage(logo, backgroundColor)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowActionsCommand(
        val actions: List<Action>
    ) : ViewCommand<SaleScreenView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showActions(actions)
        }
    }

    override fun showActions(actions: List<Action>) {
        val command = ShowActionsCommand(actions)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showActions(actions)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest recommendation command is kept, so a reattached view replays a single set of
     * items even though the fragment appends items on each call.
     */
    inner class ShowRecommendationCommand(
        val title: String,
        val recommendations: List<MediaItem?>?
    ) : ViewCommand<SaleScreenView>("showRecommendation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showRecommendation(title, recommendations)
        }
    }

    override fun showRecommendation(title: String, recommendations: List<MediaItem?>?) {
        val command = ShowRecommendationCommand(title, recommendations)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showRecommendation(title, recommendations)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the navigation lambda itself; a view attaching later receives it only if it was never
     * delivered.
     */
    inner class NavigateCommand(
        val function: (Router) -> Unit
    ) : ViewCommand<SaleScreenView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.navigate(function)
        }
    }

    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.navigate(function)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The latest call replaces any earlier ShowMediaInfoCommand in the queue, so a reattached view
     * is filled from the newest full info.
     */
    inner class ShowMediaInfoCommand(
        val mediaItemFullInfo: MediaItemFullInfo
    ) : ViewCommand<SaleScreenView>("showMediaInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showMediaInfo(mediaItemFullInfo)
        }
    }

    override fun showMediaInfo(mediaItemFullInfo: MediaItemFullInfo) {
        val command = ShowMediaInfoCommand(mediaItemFullInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showMediaInfo(mediaItemFullInfo)
        }

        viewCommands.afterApply(command)
    }

}
