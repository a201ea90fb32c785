/*
 * Records every presenter call on the seasons screen view as a queued command and forwards it to
 * each attached view. Each interface method builds a command holding its arguments and passes it
 * to viewCommands.beforeApply, so the command's strategy can update the replay queue. It then
 * returns early if no view is attached, otherwise calls the same method on every attached view and
 * passes the command to afterApply. A view that attaches later catches up by having the queued
 * commands replayed through apply, so each command's strategy decides whether it acts once or is
 * kept as the latest state.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import com.tordaria.zabava.utils.PurchaseHelper
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season

/**
 * Implements ISeasonsView itself, so a presenter can call it exactly like a real view. The
 * commands are inner classes so that each one can be built and queued against this state.
 */
class `ISeasonsView$$State` : MvpViewState<ISeasonsView>(), ISeasonsView {

    /**
     * Keeps the full season list, the selected season and the title so the call can be replayed
     * unchanged. Under OneExecutionStateStrategy it is dropped from the queue once it has run.
     */
    inner class ShowScreenDataCommand(
        val seasons: List<Season>,
        val selectedSeason: Season,
        val title: String
    ) : ViewCommand<ISeasonsView>(
        "showScreenData",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.showScreenData(seasons, selectedSeason, title)
        }
    }

    override fun showScreenData(seasons: List<Season>, selectedSeason: Season, title: String) {
        val command = ShowScreenDataCommand(seasons, selectedSeason, title)
        // This runs before the no-view check, so the command is queued even when nothing is
        // attached and is replayed on the next attach.
        viewCommands.beforeApply(command)

        // With no attached view the call ends here, and the queued command is the only record of
        // it. afterApply is skipped, so one-shot commands stay queued until a view consumes them.
        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showScreenData(seasons, selectedSeason, title)
        }

        // Lets the strategy act after delivery; for OneExecutionStateStrategy this removes the
        // command so a view that re-attaches does not see it again.
        viewCommands.afterApply(command)
    }

    /**
     * Uses AddToEndSingleStrategy, which drops any earlier command of the same class before adding
     * this one. Calling it with true and then false leaves only the false command to replay.
     */
    inner class SetPurchaseOptionsVisibilityCommand(val visible: Boolean) :
        ViewCommand<ISeasonsView>(
            "setPurchaseOptionsVisibility",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ISeasonsView) {
            view.setPurchaseOptionsVisibility(visible)
        }
    }

    override fun setPurchaseOptionsVisibility(visible: Boolean) {
        val command = SetPurchaseOptionsVisibilityCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setPurchaseOptionsVisibility(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This is a one-shot navigation command, so a view that attaches later does not reopen the
     * purchase options screen.
     */
    inner class ShowPurchaseOptionsScreenCommand(val purchaseParam: PurchaseParam) :
        ViewCommand<ISeasonsView>(
            "showPurchaseOptionsScreen",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ISeasonsView) {
            view.showPurchaseOptionsScreen(purchaseParam)
        }
    }

    override fun showPurchaseOptionsScreen(purchaseParam: PurchaseParam) {
        val command = ShowPurchaseOptionsScreenCommand(purchaseParam)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showPurchaseOptionsScreen(purchaseParam)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the most recent text, enabled and visible triple is kept, so a new view shows the
     * current button state rather than its history.
     */
    inner class UpdatePurchaseButtonCommand(
        val text: String,
        val enabled: Boolean,
        val visible: Boolean
    ) : ViewCommand<ISeasonsView>(
        "updatePurchaseButton",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.updatePurchaseButton(text, enabled, visible)
        }
    }

    override fun updatePurchaseButton(text: String, enabled: Boolean, visible: Boolean) {
        val command = UpdatePurchaseButtonCommand(text, enabled, visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updatePurchaseButton(text, enabled, visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replaying only the newest season data means a view that attaches later shows the last
     * selected season.
     */
    inner class ShowSeasonDataCommand(
        val seasonId: String,
        val description: CharSequence,
        val posterUrl: String
    ) : ViewCommand<ISeasonsView>(
        "showSeasonData",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.showSeasonData(seasonId, description, posterUrl)
        }
    }

    override fun showSeasonData(seasonId: String, description: CharSequence, posterUrl: String) {
        val command = ShowSeasonDataCommand(seasonId, description, posterUrl)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showSeasonData(seasonId, description, posterUrl)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments. The error is shown once and is not repeated after the view is
     * recreated.
     */
    inner class ShowSeasonsLoadErrorCommand : ViewCommand<ISeasonsView>(
        "showSeasonsLoadError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.showSeasonsLoadError()
        }
    }

    override fun showSeasonsLoadError() {
        val command = ShowSeasonsLoadErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showSeasonsLoadError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the season to hand back on closing; being one-shot, the close is not replayed to a
     * later view.
     */
    inner class SetResultAndCloseCommand(val season: Season) : ViewCommand<ISeasonsView>(
        "setResultAndClose",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.setResultAndClose(season)
        }
    }

    override fun setResultAndClose(season: Season) {
        val command = SetResultAndCloseCommand(season)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setResultAndClose(season)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps only the newest status label for replay.
     */
    inner class UpdateStatusLabelCommand(val statusLabel: PurchaseHelper.StatusLabel) : ViewCommand<ISeasonsView>(
        "updateStatusLabel",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.updateStatusLabel(statusLabel)
        }
    }

    override fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        val command = UpdateStatusLabelCommand(statusLabel)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateStatusLabel(statusLabel)
        }

        viewCommands.afterApply(command)
    }

    /**
     * All three arguments are stored so that a view attached after the call still opens billing
     * with the same values.
     */
    inner class ShowBillingScreenCommand(
        val requestCode: Int,
        val rentId: Int,
        val purchaseOption: PurchaseOption
    ) : ViewCommand<ISeasonsView>(
        "showBillingScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.showBillingScreen(requestCode, rentId, purchaseOption)
        }
    }

    override fun showBillingScreen(requestCode: Int, rentId: Int, purchaseOption: PurchaseOption) {
        val command = ShowBillingScreenCommand(requestCode, rentId, purchaseOption)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showBillingScreen(requestCode, rentId, purchaseOption)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Queued under the tag "sendOpenScreenAnalytic" but replays sendAnalytic with the stored data,
     * at most once.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<ISeasonsView>(
            "sendOpenScreenAnalytic",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ISeasonsView) {
            view.sendAnalytic(data)
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Its apply calls trackBackPress; the tag string is only the command's name.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<ISeasonsView>(
        "sendLastOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.trackBackPress()
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Shares "PROGRESS_TAG" with HideProgressCommand under AddToEndSingleTagStrategy, which
     * removes any queued command with the same tag. For example, showProgress then hideProgress
     * leaves only the hide command, so a view that attaches later does not show a stale spinner.
     */
    inner class ShowProgressCommand : ViewCommand<ISeasonsView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showProgress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replaces any queued ShowProgressCommand through the shared tag, so the progress state
     * replayed is always the last one set.
     */
    inner class HideProgressCommand : ViewCommand<ISeasonsView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideProgress()
        }

        viewCommands.afterApply(command)
    }
}
