/*
 * Records each call a presenter makes on the details view as a command object, forwards it to
 * every attached view, and keeps a queue from which Moxy replays the stored commands to views that
 * attach later. Each public method runs the same steps: beforeApply lets the command's strategy
 * add it to or prune the queue, the call is delivered if any view exists, and afterApply lets the
 * strategy drop it once applied. The inner command classes carry the call's arguments together
 * with the tag and strategy that steer that pruning.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

/**
 * Implements the view interface itself, so the presenter calls this object instead of a real view;
 * views and viewCommands come from MvpViewState.
 */
@Suppress("ClassName")
class `MediaItemDetailsView$$State` : MvpViewState<MediaItemDetailsView>(), MediaItemDetailsView {

    /**
     * Trace for a one-execution command: beforeApply appends it to the queue; with no view
     * attached the early return skips afterApply, so the command stays queued and runs once a view
     * attaches; with views attached each receives it and afterApply removes it, so it is never
     * replayed.
     */
    override fun navigate(command: (Router) -> Unit) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = NavigateCommand(command)

        // Runs before the view check so the queue is updated even while no view is attached;
        // moving it after the return would lose commands issued while the screen is detached.
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.navigate(command)
        }

        // Not reached on the early return above, which is what keeps one-execution commands
        // pending until a view appears.
        viewCommands.afterApply(viewCommand)
    }

    /**
     * Requested once: held in the queue until a view exists, then removed after a single delivery.
     */
    override fun loadMediaItemInfo() {
        val viewCommand: ViewCommand<MediaItemDetailsView> = LoadMediaItemInfoCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.loadMediaItemInfo()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * The exception object stays in the queue until delivered, so a playback error raised while no
     * view is attached is still processed once.
     */
    override fun processPlaybackError(error: ExoPlaybackException) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ProcessPlaybackErrorCommand(error)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.processPlaybackError(error)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Only the newest position update is kept, so a view that attaches later receives the current
     * position rather than every intermediate one.
     */
    override fun notifyMediaPositionChanged(data: UpdatedMediaPositionData) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = NotifyMediaPositionChangedCommand(data)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.notifyMediaPositionChanged(data)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Single-tag strategy on ACTIONS: queuing this removes every earlier queued addAction and
     * showProgressAction, so a replay starts from a cleared action row followed by the actions
     * added after it.
     */
    override fun clearActions() {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ClearActionsCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearActions()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Appended without removing anything, so three calls after a clear replay as three separate
     * addAction commands in the same order.
     */
    override fun addAction(action: CustomAction) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = AddActionCommand(action)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.addAction(action)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-execution, so the error view is shown once and is not restored when the view is
     * recreated.
     */
    override fun showErrorView() {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowErrorViewCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorView()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * The vararg is captured as an array in the command and spread back with * on delivery, so
     * each format argument stays separate; under the skip strategy nothing is queued and nothing
     * happens without a view.
     */
    override fun showError(message: Int, vararg args: Any) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowError1Command(message, args)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message, *args)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Also skipped: a text error goes only to views present right now.
     */
    override fun showErrorMessage(message: String) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowErrorCommand(message)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorMessage(message)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Add and remove labels share the FAVORITE tag, so the queue holds only the latest; for
     * example add then remove replays just the remove label.
     */
    override fun showAddToFavoriteLabel() {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowAddToFavoriteLabelCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAddToFavoriteLabel()
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun showRemoveFromFavoriteLabel() {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowRemoveFromFavoriteLabelCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRemoveFromFavoriteLabel()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Replaced by command kind, so each new status label supersedes the queued one.
     */
    override fun setStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = SetStatusLabelCommand(statusLabel)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStatusLabel(statusLabel)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Holds the list reference in the queue until a later showEpisodes replaces it; showSeasons
     * below behaves the same for seasons.
     */
    override fun showEpisodes(episodes: List<Episode>) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowEpisodesCommand(episodes)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEpisodes(episodes)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun showSeasons(seasons: List<Season>) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowSeasonsCommand(seasons)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSeasons(seasons)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Also single-tag on ACTIONS, so queuing a progress value removes every earlier queued
     * clearActions and addAction command and leaves only this progress under that tag.
     */
    override fun showProgressAction(progress: Long) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowProgressActionCommand(progress)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressAction(progress)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Shares PLAY_TRAILER_TAG with playTrailerInBackground; whichever came last is the one a
     * reattached view sees.
     */
    override fun showPreviewImage() {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowPreviewImageCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPreviewImage()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * The trailer, item and starting value are all stored, so a replay asks the new view to start
     * playback with the same arguments.
     */
    override fun playTrailerInBackground(trailer: Asset, item: MediaItemFullInfo, startedFrom: Int) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = PlayTrailerInBackgroundCommand(trailer, item, startedFrom)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.playTrailerInBackground(trailer, item, startedFrom)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Replacement by command kind means only the latest numerator and denominator pair is
     * replayed; calls with 1/3 then 2/3 replay just 2/3.
     */
    override fun updateTrailerInfo(mediaItemInfo: MediaItemFullInfo, numerator: Int, denominator: Int) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = UpdateTrailerInfoCommand(mediaItemInfo, numerator, denominator)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateTrailerInfo(mediaItemInfo, numerator, denominator)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Shares MODEL with showMediaItemFullInfo: showing an episode drops a queued full-item
     * command, and the reverse holds too.
     */
    override fun showEpisodeFullInfo(mediaItemInfo: MediaItemFullInfo, selectedEpisode: MediaItemData) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowEpisodeFullInfoCommand(mediaItemInfo, selectedEpisode)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEpisodeFullInfo(mediaItemInfo, selectedEpisode)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun showMediaItemFullInfo(mediaItemData: MediaItemData) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = ShowMediaItemFullInfoCommand(mediaItemData)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMediaItemFullInfo(mediaItemData)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * One-execution, so each screen-open event is sent once per call and not resent when the view
     * is recreated.
     */
    override fun sendAnalytic(screenAnalytic: ScreenAnalytic.Data) {
        val viewCommand: ViewCommand<MediaItemDetailsView> = SendOpenScreenAnalyticCommand(screenAnalytic)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendAnalytic(screenAnalytic)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Same one-execution handling for the back-press event, delivered once per call.
     */
    override fun trackBackPress() {
        val viewCommand: ViewCommand<MediaItemDetailsView> = SendLastOpenScreenAnalyticCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * The first ViewCommand argument is the tag that tag-based strategies compare; here, under
     * one-execution, it plays no part in pruning.
     */
    inner class NavigateCommand(
            val command: (Router) -> Unit
    ) : ViewCommand<MediaItemDetailsView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.navigate(command)
        }
    }

    inner class LoadMediaItemInfoCommand
        : ViewCommand<MediaItemDetailsView>("loadMediaItemInfo", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.loadMediaItemInfo()
        }
    }

    inner class ProcessPlaybackErrorCommand(
            val error: ExoPlaybackException
    ) : ViewCommand<MediaItemDetailsView>("processPlaybackError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.processPlaybackError(error)
        }
    }

    inner class NotifyMediaPositionChangedCommand(
            val data: UpdatedMediaPositionData
    ) : ViewCommand<MediaItemDetailsView>("notifyMediaPositionChanged", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.notifyMediaPositionChanged(data)
        }
    }

    /**
     * The ACTIONS tag is what lets this command and ShowProgressActionCommand remove queued action
     * commands.
     */
    inner class ClearActionsCommand
        : ViewCommand<MediaItemDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.clearActions()
        }
    }

    /**
     * Carries the ACTIONS tag so the tag-based commands can remove it, while its own add-to-end
     * strategy removes nothing.
     */
    inner class AddActionCommand(
            val action: CustomAction
    ) : ViewCommand<MediaItemDetailsView>("ACTIONS", AddToEndStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.addAction(action)
        }
    }

    inner class ShowErrorViewCommand
        : ViewCommand<MediaItemDetailsView>("showErrorView", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showErrorView()
        }
    }

    /**
     * args holds the vararg array as received; apply spreads it again so the view gets the
     * original argument list.
     */
    inner class ShowError1Command(
            val message: Int,
            val args: Array<out Any>
    ) : ViewCommand<MediaItemDetailsView>("showError", SkipStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showError(message, *args)
        }
    }

    /**
     * Same showError tag as ShowError1Command, but under the skip strategy neither is ever queued,
     * so the shared tag removes nothing.
     */
    inner class ShowErrorCommand(
            val message: String
    ) : ViewCommand<MediaItemDetailsView>("showError", SkipStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showErrorMessage(message)
        }
    }

    inner class ShowAddToFavoriteLabelCommand
        : ViewCommand<MediaItemDetailsView>("FAVORITE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showAddToFavoriteLabel()
        }
    }

    inner class ShowRemoveFromFavoriteLabelCommand
        : ViewCommand<MediaItemDetailsView>("FAVORITE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showRemoveFromFavoriteLabel()
        }
    }

    inner class SetStatusLabelCommand(
            val statusLabel: PurchaseHelper.StatusLabel
    ) : ViewCommand<MediaItemDetailsView>("setStatusLabel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.setStatusLabel(statusLabel)
        }
    }

    inner class ShowEpisodesCommand(
            val episodes: List<Episode>
    ) : ViewCommand<MediaItemDetailsView>("showEpisodes", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showEpisodes(episodes)
        }
    }

    inner class ShowSeasonsCommand(
            val seasons: List<Season>
    ) : ViewCommand<MediaItemDetailsView>("showSeasons", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showSeasons(seasons)
        }
    }

    /**
     * The progress value is stored, so a view attaching later sees only the last progress
     * reported.
     */
    inner class ShowProgressActionCommand(
            val progress: Long
    ) : ViewCommand<MediaItemDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showProgressAction(progress)
        }
    }

    inner class ShowPreviewImageCommand
        : ViewCommand<MediaItemDetailsView>("PLAY_TRAILER_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showPreviewImage()
        }
    }

    /**
     * Kept until another PLAY_TRAILER_TAG command arrives, so a view attaching during playback is
     * told to start the trailer again.
     */
    inner class PlayTrailerInBackgroundCommand(
            val trailer: Asset,
            val item: MediaItemFullInfo,
            val startedFrom: Int
    ) : ViewCommand<MediaItemDetailsView>("PLAY_TRAILER_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.playTrailerInBackground(trailer, item, startedFrom)
        }
    }

    /**
     * Keyed by class rather than tag, so it is independent of the trailer playback commands.
     */
    inner class UpdateTrailerInfoCommand(
            val mediaItemInfo: MediaItemFullInfo,
            val numerator: Int,
            val denominator: Int
    ) : ViewCommand<MediaItemDetailsView>("updateTrailerInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.updateTrailerInfo(mediaItemInfo, numerator, denominator)
        }
    }

    /**
     * The MODEL tag here and in ShowMediaItemFullInfoCommand makes the two mutually replacing in
     * the queue.
     */
    inner class ShowEpisodeFullInfoCommand(
            val mediaItemInfo: MediaItemFullInfo,
            val selectedEpisode: MediaItemData
    ) : ViewCommand<MediaItemDetailsView>("MODEL", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showEpisodeFullInfo(mediaItemInfo, selectedEpisode)
        }
    }

    inner class ShowMediaItemFullInfoCommand(
            val mediaItemData: MediaItemData
    ) : ViewCommand<MediaItemDetailsView>("MODEL", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.showMediaItemFullInfo(mediaItemData)
        }
    }

    /**
     * Its tag differs from the method name, which does not matter because the one-execution
     * strategy removes the exact command rather than matching tags.
     */
    inner class SendOpenScreenAnalyticCommand(
            val data: ScreenAnalytic.Data
    ) : ViewCommand<MediaItemDetailsView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * Queued until delivered once, like the other analytic command.
     */
    inner class SendLastOpenScreenAnalyticCommand
        : ViewCommand<MediaItemDetailsView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MediaItemDetailsView) {
            view.trackBackPress()
        }
    }
}
