/*
 * Records and forwards every MediaItemListView call through Moxy's view state. Each overriding
 * method wraps its arguments in a command object, hands it to the command queue, then calls the
 * same method on every attached view. The queue keeps or drops each command according to the
 * strategy class passed to its ViewCommand constructor, and replays the kept ones on a view that
 * attaches later, so a recreated screen gets back its list, filters and progress state. Every
 * method follows the same order: beforeApply, a return when no view is attached, the loop over
 * views, then afterApply.
 */
package com.tordaria.zabava.ui.mediaitem.list.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Implements the view interface itself, so the presenter can call it as if it were the screen,
 * whether or not a real view is attached at that moment.
 */
class `MediaItemListView$$State` : MvpViewState<MediaItemListView>(), MediaItemListView {
    override fun onLoadMoreResult(items: List<MediaItem>) {
        val command: ViewCommand<MediaItemListView> = OnLoadMoreResultCommand(items)
        // beforeApply runs before the no-view check, so the strategy queues the command even while
        // no screen is attached, and it is applied once one attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            // Returning here also skips afterApply, so a command whose strategy removes it after
            // execution stays queued until a view actually receives it.
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().onLoadMoreResult(items)
        }
        // afterApply lets the strategy drop commands meant to run only once, now that the attached
        // views have received this one.
        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command: ViewCommand<MediaItemListView> = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command: ViewCommand<MediaItemListView> = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().hideProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun onMediaViewResult(mediaView: MediaView) {
        val command: ViewCommand<MediaItemListView> = OnMediaViewResultCommand(mediaView)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().onMediaViewResult(mediaView)
        }
        viewCommands.afterApply(command)
    }

    override fun onLoadResult(filterItems: List<FilterItem>, mediaItems: List<MediaItem>) {
        val command: ViewCommand<MediaItemListView> = OnLoadResultCommand(filterItems, mediaItems)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().onLoadResult(filterItems, mediaItems)
        }
        viewCommands.afterApply(command)
    }

    override fun onLoadError(message: String) {
        // Under SkipStrategy the error is never stored, so a message raised while no view is
        // attached is lost and is not shown after reattaching.
        val command: ViewCommand<MediaItemListView> = OnLoadErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().onLoadError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun onFilterApplied() {
        val command: ViewCommand<MediaItemListView> = OnFilterAppliedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().onFilterApplied()
        }
        viewCommands.afterApply(command)
    }

    override fun onLoadStarted(filterItems: List<FilterItem>, checkedPosition: Int) {
        // The filter list and the checked position travel in one command, so a replay restores the
        // selection together with the filters it indexes into.
        val command: ViewCommand<MediaItemListView> = OnLoadStartedCommand(filterItems, checkedPosition)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().onLoadStarted(filterItems, checkedPosition)
        }
        viewCommands.afterApply(command)
    }

    override fun showMediaViewResult() {
        val command: ViewCommand<MediaItemListView> = ShowMediaViewResultCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMediaViewResult()
        }
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        // Under OneExecutionStateStrategy the analytic data is delivered once; with no view
        // attached it waits in the queue, fires on the next attach, and is then removed.
        val command: ViewCommand<MediaItemListView> = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command: ViewCommand<MediaItemListView> = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Shares PROGRESS_TAG with ShowProgressCommand; AddToEndSingleTagStrategy removes any queued
     * command with the same tag, so after a show followed by a hide only the hide is replayed.
     */
    inner class HideProgressCommand : ViewCommand<MediaItemListView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.hideProgress()
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier queued command of the same class before adding
     * this one, so only the latest call is replayed.
     */
    inner class OnFilterAppliedCommand : ViewCommand<MediaItemListView>("onFilterApplied", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.onFilterApplied()
        }
    }

    inner class OnLoadErrorCommand(val message: String) : ViewCommand<MediaItemListView>("onLoadError",
            SkipStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.onLoadError(message)
        }
    }

    /**
     * Only the last instance survives the strategy, so a reattached view receives just the most
     * recent items passed here, not every page loaded before.
     */
    inner class OnLoadMoreResultCommand(val items: List<MediaItem>) : ViewCommand<MediaItemListView>("onLoadMoreResult",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.onLoadMoreResult(this.items)
        }
    }

    /**
     * Keeps both lists from one load together, so a replay hands the view filters and media items
     * that belong to each other.
     */
    inner class OnLoadResultCommand(val filterItems: List<FilterItem>, val mediaItems: List<MediaItem>)
        : ViewCommand<MediaItemListView>("onLoadResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.onLoadResult(this.filterItems, this.mediaItems)
        }
    }

    inner class OnLoadStartedCommand(val filterItems: List<FilterItem>, val checkedPosition: Int)
        : ViewCommand<MediaItemListView>("onLoadStarted", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.onLoadStarted(this.filterItems, this.checkedPosition)
        }
    }

    inner class OnMediaViewResultCommand(val mediaView: MediaView)
        : ViewCommand<MediaItemListView>("onMediaViewResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.onMediaViewResult(this.mediaView)
        }
    }

    /**
     * OneExecutionStateStrategy keeps this command only until it has been applied to a view, so
     * back-press tracking never repeats on later reattaches.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<MediaItemListView>("sendLastOpenScreenAnalytic",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<MediaItemListView>(
            "sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.sendAnalytic(data)
        }
    }

    inner class ShowMediaViewResultCommand : ViewCommand<MediaItemListView>("showMediaViewResult",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.showMediaViewResult()
        }
    }


    /**
     * Has the same tag as HideProgressCommand, so showing progress discards a queued hide and a
     * reattached view starts with progress shown.
     */
    inner class ShowProgressCommand : ViewCommand<MediaItemListView>("PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemListView) {
            view.showProgress()
        }
    }
}
