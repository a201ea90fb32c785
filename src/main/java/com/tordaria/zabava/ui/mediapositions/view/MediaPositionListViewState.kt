/*
 * Records each call on the media-position list screen as a Moxy command and forwards it to every
 * attached view, so a view that attaches later is brought up to date by replaying the stored
 * queue. Every overriding method keeps the same order: build the command, let viewCommands store
 * it through its strategy, return early if no view is attached, call the method on each view, then
 * run the strategy's after-step. The strategy on each command decides what survives. AddToEnd
 * keeps every call, AddToEndSingle keeps only the latest of its class, and OneExecution drops the
 * command once it has been delivered.
 */
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

open class `MediaPositionListView$$State` : MvpViewState<MediaPositionListView>(), MediaPositionListView {

    /**
     * Uses OneExecutionStateStrategy, so a back-press recorded while no view is attached is
     * delivered once on the next attach and then removed.
     */
    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<MediaPositionListView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaPositionListView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<MediaPositionListView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaPositionListView) {
            view.sendAnalytic(data)
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // Stored before the view check, so the command is queued even when no view is attached.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a OneExecution command stays queued. For example,
        // trackBackPress with zero views leaves the command to run on the first view that
        // attaches, and it is removed after that.
        if (hasNotView()) return

        views.forEach {
            it.trackBackPress()
        }

        // For OneExecutionStateStrategy this removes the command just delivered, so a later attach
        // does not repeat it.
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoadMoreResultCommand(val mediaPositions: List<MediaPosition>) :
        ViewCommand<MediaPositionListView>("onLoadMoreResult", AddToEndStrategy::class.java) {
        override fun apply(view: MediaPositionListView) {
            view.showMoreMediaPositions(mediaPositions)
        }
    }

    /**
     * AddToEndStrategy keeps every such command. After three pages, a reattached view receives
     * showMoreMediaPositions three times in the original order.
     */
    override fun showMoreMediaPositions(mediaPositions: List<MediaPosition>) {
        val command = OnLoadMoreResultCommand(mediaPositions)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showMoreMediaPositions(mediaPositions)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes any earlier OnLoadStartedCommand from the queue before adding
     * this one, so only the last filter list is replayed.
     */
    inner class OnLoadStartedCommand(val filterItems: List<FilterItem>?) :
        ViewCommand<MediaPositionListView>("onLoadStarted", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaPositionListView) {
            view.showFilters(filterItems)
        }
    }

    override fun showFilters(filterItems: List<FilterItem>?) {
        val command = OnLoadStartedCommand(filterItems)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showFilters(filterItems)
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoadResultCommand(val filterItems: List<FilterItem>?, val mediaPositions: List<MediaPosition>) :
        ViewCommand<MediaPositionListView>("onLoadResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaPositionListView) {
            view.showFiltersAndPositions(filterItems, mediaPositions)
        }
    }

    /**
     * Only the latest full load is kept, but pages added by showMoreMediaPositions after it stay
     * queued behind it. A replay therefore rebuilds the loaded list and then appends the later
     * pages.
     */
    override fun showFiltersAndPositions(filterItems: List<FilterItem>?, mediaPositions: List<MediaPosition>) {
        val command = OnLoadResultCommand(filterItems, mediaPositions)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showFiltersAndPositions(filterItems, mediaPositions)
        }

        viewCommands.afterApply(command)
    }

    inner class RemoveMediaPositionCardCommand(val mediaPosition: MediaPosition) :
        ViewCommand<MediaPositionListView>("removeMediaPositionCard", AddToEndStrategy::class.java) {
        override fun apply(view: MediaPositionListView) {
            view.removeMediaPosition(mediaPosition)
        }
    }

    /**
     * Every removal is kept, so a replay removes the same positions again, after the list commands
     * that were queued before it.
     */
    override fun removeMediaPosition(mediaPosition: MediaPosition) {
        val command = RemoveMediaPositionCardCommand(mediaPosition)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.removeMediaPosition(mediaPosition)
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoadErrorCommand(val message: String) :
        ViewCommand<MediaPositionListView>("onLoadError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MediaPositionListView) {
            view.showLoadError(message)
        }
    }

    /**
     * An error raised while no view is attached is shown once on the next attach and never again.
     */
    override fun showLoadError(message: String) {
        val command = OnLoadErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showLoadError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class NotifyMediaPositionChangedCommand(val data: UpdatedMediaPositionData) :
        ViewCommand<MediaPositionListView>("notifyMediaPositionChanged", AddToEndStrategy::class.java) {
        override fun apply(view: MediaPositionListView) {
            view.notifyMediaPositionChanged(data)
        }
    }

    /**
     * Each change is appended and replayed, so changes are reapplied in the order they arrived.
     */
    override fun notifyMediaPositionChanged(data: UpdatedMediaPositionData) {
        val command = NotifyMediaPositionChangedCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.notifyMediaPositionChanged(data)
        }

        viewCommands.afterApply(command)
    }
}
