/*
 * Buffers and relays RemindersListView calls so the presenter can call the view whether or not one
 * is attached. Each method wraps its arguments in an inner ViewCommand with a tag and a strategy,
 * passes it to viewCommands.beforeApply, calls the same method on every attached view, then calls
 * afterApply. When no view is attached the method returns after beforeApply, so the strategy alone
 * decides whether the command is kept and later replayed through apply. The strategies match the
 * annotations on RemindersListView.
 */
package com.tordaria.zabava.ui.reminders.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

/**
 * Extends Moxy's MvpViewState, which owns the views set and the viewCommands queue that every
 * method below uses.
 */
class `RemindersListView$$State` : MvpViewState<RemindersListView>(), RemindersListView {

    /**
     * OneExecutionStateStrategy keeps this command only until it has run once, so a back press
     * tracked while no view is attached fires once on the next attach.
     */
    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<RemindersListView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.trackBackPress()
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        // Returning before afterApply leaves the command where beforeApply put it, so a kept
        // command runs through apply on the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<RemindersListView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.sendAnalytic(data)
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy appends every removal, so removing ids 4 and then 9 replays both, in that
     * order, on a view that attaches later.
     */
    inner class RemoveItemByIdCommand(val reminderId: Int) :
        ViewCommand<RemindersListView>("removeItemById", AddToEndStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.removeItemById(reminderId)
        }
    }

    override fun removeItemById(reminderId: Int) {
        val command = RemoveItemByIdCommand(reminderId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.removeItemById(reminderId)
        }

        viewCommands.afterApply(command)
    }

    inner class ClearFiltersCommand :
        ViewCommand<RemindersListView>("clearFilters", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.clearFilters()
        }
    }

    override fun clearFilters() {
        val command = ClearFiltersCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearFilters()
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier onLoadStarted command before appending, so only the
     * latest filter list is replayed; a null list is stored and passed on as is.
     */
    inner class OnLoadStartedCommand(val list: List<FilterItem>?) :
        ViewCommand<RemindersListView>("onLoadStarted", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.onLoadStarted(list)
        }
    }

    override fun onLoadStarted(filtersList: List<FilterItem>?) {
        val command = OnLoadStartedCommand(filtersList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadStarted(filtersList)
        }

        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy never queues, so a load-more error raised while no view is attached is lost.
     */
    inner class OnLoadMoreErrorCommand(val error: Throwable) :
        ViewCommand<RemindersListView>("onLoadMoreError", SkipStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.onLoadMoreError(error)
        }
    }

    override fun onLoadMoreError(error: Throwable) {
        val command = OnLoadMoreErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadMoreError(error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This command is also single per tag: a second result replaces the first in the queue, but
     * the onLoadStarted command has its own tag and stays.
     */
    inner class OnLoadResultCommand(val items: List<FilterItem>?, val tags: List<Any>) :
        ViewCommand<RemindersListView>("onLoadResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.onLoadResult(items, tags)
        }
    }

    override fun onLoadResult(items: List<FilterItem>?, tags: List<Any>) {
        val command = OnLoadResultCommand(items, tags)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadResult(items, tags)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This command runs only once, as clearFilters does: the message is shown on the current view
     * or on the next one to attach, and not again on later attaches.
     */
    inner class OnLoadErrorCommand(val message: String) :
        ViewCommand<RemindersListView>("onLoadError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RemindersListView) {
            view.onLoadError(message)
        }
    }

    override fun onLoadError(message: String) {
        val command = OnLoadErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadError(message)
        }

        viewCommands.afterApply(command)
    }
}
