/*
 * Implements every SearchView method by wrapping its arguments in a ViewCommand, handing it to the
 * Moxy command queue, calling each attached view, then notifying the queue again. The queue uses
 * each command's strategy and tag to decide what is kept for replay when a view attaches or
 * reattaches. Each inner command class just repeats its method on the given view with the stored
 * arguments. Every method must keep the order beforeApply, delivery, afterApply, because the
 * strategies add or drop queued commands at exactly those two points.
 */
package com.tordaria.zabava.ui.search.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.PurchaseOption

// Records each view call as a command and forwards it to the attached views.
class `SearchView$$State` : MvpViewState<SearchView>(), SearchView {

    /**
     * beforeApply runs first so that, with no view attached, the command is already queued and
     * will be applied when a view attaches; the early return then skips afterApply and leaves the
     * command in the queue.
     */
    override fun updateAnalyticData(data: ScreenAnalytic.Data) {
        val command = UpdateAnalyticDataCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.updateAnalyticData(data) }

        // afterApply lets one-execution commands leave the queue once delivered; for the
        // AddToEndSingle strategy used here it removes nothing.
        viewCommands.afterApply(command)
    }

    override fun showRecommendations(recommendations: List<BaseContentItem>) {
        val command = ShowRecommendationsCommand(recommendations)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showRecommendations(recommendations) }

        viewCommands.afterApply(command)
    }

    /**
     * The command class is named and tagged sendLastOpenScreenAnalytic, but applying it calls
     * trackBackPress, so a replay reaches this same method on the view.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.trackBackPress() }

        viewCommands.afterApply(command)
    }

    /**
     * Under the Skip strategy, an error raised while no view is attached is dropped and never
     * replayed.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showError(message) }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide share PROGRESS_TAG under AddToEndSingleTag, so each removes the other from the
     * queue; after showProgress then hideProgress, only hideProgress is replayed.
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
     * Stored with AddToEndStrategy, so three calls leave three queued commands under
     * SEARCH_RESULT_TAG until a results or nothing-found command removes them.
     */
    override fun updatePurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>) {
        val command = UpdatePurchaseOptionsCommand(purchaseOptions)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.updatePurchaseOptions(purchaseOptions) }

        viewCommands.afterApply(command)
    }

    override fun retryConnectionClicked() {
        val command = RetryConnectionClickedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.retryConnectionClicked() }

        viewCommands.afterApply(command)
    }

    /**
     * One-execution: if queued while detached, the query is applied to the next attached view and
     * then removed, so a later reattach does not set or submit it again.
     */
    override fun setSearchQuery(query: String, submit: Boolean) {
        val command = SetSearchQueryCommand(query, submit)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setSearchQuery(query, submit) }

        viewCommands.afterApply(command)
    }

    /**
     * Queuing this removes every earlier SEARCH_RESULT_TAG command, including pending
     * purchase-option updates and a prior showNothingFound, so a newly attached view sees only the
     * latest outcome.
     */
    override fun showSearchResults(query: String, results: List<BaseContentItem>) {
        val command = ShowSearchResultsCommand(query, results)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showSearchResults(query, results) }

        viewCommands.afterApply(command)
    }

    override fun showNothingFound(query: String) {
        val command = ShowNothingFoundCommand(query)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showNothingFound(query) }

        viewCommands.afterApply(command)
    }

    /**
     * Under the Skip strategy, a request to open karaoke is lost if no view is attached at that
     * moment.
     */
    override fun openKaraoke(karaokeItem: KaraokeItem) {
        val command = OpenKaraokeCommand(karaokeItem)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openKaraoke(karaokeItem) }

        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.sendAnalytic(data) }

        viewCommands.afterApply(command)
    }

    /**
     * Each command stores the call's arguments and, in apply, repeats the call on whatever view
     * the queue hands it; the string is the command's tag.
     */
    inner class UpdateAnalyticDataCommand(val data: ScreenAnalytic.Data) : ViewCommand<SearchView>("updateAnalyticData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) { view.updateAnalyticData(data) }
    }

    inner class ShowRecommendationsCommand(val recommendations: List<BaseContentItem>) : ViewCommand<SearchView>("showRecommendations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) { view.showRecommendations(recommendations) }
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<SearchView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) { view.trackBackPress() }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<SearchView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) { view.sendAnalytic(data) }
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<SearchView>("showError", SkipStrategy::class.java) {
        override fun apply(view: SearchView) { view.showError(message) }
    }

    inner class ShowProgressCommand : ViewCommand<SearchView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: SearchView) { view.showProgress() }
    }

    inner class HideProgressCommand : ViewCommand<SearchView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: SearchView) { view.hideProgress() }
    }

    /**
     * Its tag matches the result commands, although its own strategy never removes anything from
     * the queue.
     */
    inner class UpdatePurchaseOptionsCommand(val purchaseOptions: ArrayList<PurchaseOption>) : ViewCommand<SearchView>("SEARCH_RESULT_TAG", AddToEndStrategy::class.java) {
        override fun apply(view: SearchView) { view.updatePurchaseOptions(purchaseOptions) }
    }

    inner class RetryConnectionClickedCommand : ViewCommand<SearchView>("retryConnectionClicked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) { view.retryConnectionClicked() }
    }

    inner class SetSearchQueryCommand(val query: String, val submit: Boolean) : ViewCommand<SearchView>("setSearchQuery", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) { view.setSearchQuery(query, submit) }
    }

    inner class OpenKaraokeCommand(val karaokeItem: KaraokeItem) : ViewCommand<SearchView>("openKaraoke", SkipStrategy::class.java) {
        override fun apply(view: SearchView) { view.openKaraoke(karaokeItem) }
    }

    /**
     * ShowSearchResults and ShowNothingFound share this tag and strategy, so whichever was queued
     * last is the only one replayed.
     */
    inner class ShowSearchResultsCommand(val query: String, val results: List<BaseContentItem>) : ViewCommand<SearchView>("SEARCH_RESULT_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: SearchView) { view.showSearchResults(query, results) }
    }

    inner class ShowNothingFoundCommand(val query: String) : ViewCommand<SearchView>("SEARCH_RESULT_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: SearchView) { view.showNothingFound(query) }
    }
}
