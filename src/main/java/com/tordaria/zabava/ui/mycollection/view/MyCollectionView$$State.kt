/*
 * Moxy view state for the collection screen. Every call on MyCollectionView is wrapped in a
 * command, handed to the command queue, forwarded to each attached view, and then reported back so
 * its strategy can drop or keep it. Kept commands are replayed to views that attach later, so a
 * recreated screen gets back its items, empty state and progress. Commands that share a tag under
 * AddToEndSingleTagStrategy replace each other, so only the newest one per tag survives. Each
 * method must keep the order beforeApply, view check, forward, afterApply.
 */
package com.tordaria.zabava.ui.mycollection.view

import com.tordaria.zabava.ui.mediaitem.list.FilterItem

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `MyCollectionView$$State` : MvpViewState<MyCollectionView>(), MyCollectionView {

    /**
     * beforeApply lets the command's strategy enter it in the queue first, so even a call made
     * while no view is attached is remembered according to that strategy.
     */
    override fun sendAnalytic(analytic: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(analytic)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a OneExecutionStateStrategy command stays queued
        // until a view attaches and runs it once; with no views nothing is forwarded now.
        if (hasNotView()) return
        views.forEach { it.sendAnalytic(analytic) }

        // afterApply is where a one-shot strategy removes the command it has just delivered, so
        // the analytic is not sent again on the next attach.
        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.trackBackPress() }

        viewCommands.afterApply(command)
    }

    /**
     * Each batch is appended under AddToEndStrategy, so three calls made with no view attached
     * leave three commands that replay in call order.
     */
    override fun showItems(items: List<Any>) {
        val command = OnItemsLoadedCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showItems(items) }

        viewCommands.afterApply(command)
    }

    override fun removeItemById(id: Int) {
        val command = RemoveItemByIdCommand(id)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.removeItemById(id) }

        viewCommands.afterApply(command)
    }

    override fun showLoadResult(items: List<Any>) {
        val command = OnLoadResultCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showLoadResult(items) }

        viewCommands.afterApply(command)
    }

    override fun showEmptyView() {
        val command = ShowEmptyViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showEmptyView() }

        viewCommands.afterApply(command)
    }

    override fun showError() {
        val command = ShowErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showError() }

        viewCommands.afterApply(command)
    }

    /**
     * Filter button updates share the ITEM_LIFECYCLE tag but use AddToEndSingleTagStrategy, so
     * queuing one removes every queued showItems and showLoadResult command as well as any earlier
     * filter update.
     */
    override fun updateFilterButton(filters: List<FilterItem>) {
        val command = UpdateFilterButtonCommand(filters)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.updateFilterButton(filters) }

        viewCommands.afterApply(command)
    }

    override fun onLoadStarted() {
        val command = OnLoadStartedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.onLoadStarted() }

        viewCommands.afterApply(command)
    }

    override fun onFilterApplied() {
        val command = OnFilterAppliedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.onFilterApplied() }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide progress share PROGRESS_TAG; calling showProgress then hideProgress with no
     * view leaves only the hide command, so a new view starts with progress hidden.
     */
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

    /**
     * SkipStrategy never queues this command, so a load-more error raised while no view is
     * attached is lost rather than shown later.
     */
    override fun showLoadMoreError(message: String) {
        val command = ShowLoadMoreErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showLoadMoreError(message) }

        viewCommands.afterApply(command)
    }

    /**
     * The tag string given to each command is what tag-based strategies compare; it need not match
     * the view method's name.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
            ViewCommand<MyCollectionView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.sendAnalytic(data)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand :
            ViewCommand<MyCollectionView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.trackBackPress()
        }
    }

    inner class OnItemsLoadedCommand(val items: List<Any>) :
            ViewCommand<MyCollectionView>("ITEM_LIFECYCLE", AddToEndStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showItems(items)
        }
    }

    inner class OnLoadResultCommand(val items: List<Any>) :
            ViewCommand<MyCollectionView>("ITEM_LIFECYCLE", AddToEndStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showLoadResult(items)
        }
    }

    /**
     * NO_ITEMS_TAG is shared by load start, filter applied and empty view, so at most one of these
     * three is queued at a time; for example onLoadStarted followed by showEmptyView leaves only
     * the empty view.
     */
    inner class OnLoadStartedCommand :
            ViewCommand<MyCollectionView>("NO_ITEMS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.onLoadStarted()
        }
    }

    inner class OnFilterAppliedCommand :
            ViewCommand<MyCollectionView>("NO_ITEMS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.onFilterApplied()
        }
    }

    inner class ShowErrorCommand :
            ViewCommand<MyCollectionView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showError()
        }
    }

    inner class ShowEmptyViewCommand :
            ViewCommand<MyCollectionView>("NO_ITEMS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showEmptyView()
        }
    }

    inner class RemoveItemByIdCommand(val itemId: Int) :
            ViewCommand<MyCollectionView>("removeItemById", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.removeItemById(itemId)
        }
    }

    inner class UpdateFilterButtonCommand(val filters: List<FilterItem>) :
            ViewCommand<MyCollectionView>("ITEM_LIFECYCLE",
                    AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.updateFilterButton(filters)
        }
    }

    inner class ShowProgressCommand :
            ViewCommand<MyCollectionView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
            ViewCommand<MyCollectionView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.hideProgress()
        }
    }

    inner class ShowLoadMoreErrorCommand(
            val message: String
    ) : ViewCommand<MyCollectionView>("showLoadMoreError", SkipStrategy::class.java) {
        override fun apply(view: MyCollectionView) {
            view.showLoadMoreError(message)
        }
    }

}
