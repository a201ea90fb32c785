/*
 * Records each call a presenter makes on the TV channel screen as a Moxy command and forwards it
 * to whichever views are attached, so that a view attaching later can be brought up to date from
 * the queued commands. Each interface method builds its command and lets that command's strategy
 * reshape the shared queue in viewCommands. It then calls the same method on every attached view
 * and lets the strategy react to the delivery. The inner command classes carry the arguments, a
 * tag and a strategy class, and their apply repeats the original call when the queue is replayed.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.utils.Router
import kotlin.Unit
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.Service

/**
 * The views set and the viewCommands queue come from MvpViewState, so all methods here share one
 * queue, and what it holds depends on the order of the calls.
 */
open class `TvChannelView$$State` : MvpViewState<TvChannelView>(), TvChannelView {
    /**
     * Every method below follows this same sequence; only the command type and its arguments
     * differ.
     */
    override fun showPlayerControlsWithAnimation() {
        val command = ShowPlayerControlsWithAnimationCommand()
        // beforeApply runs the strategy first, so the queue is updated even when no view is
        // attached; for AddToEndSingleStrategy this drops any earlier command of the same class
        // and appends this one.
        viewCommands.beforeApply(command)

        // With no view attached the method stops here and afterApply is never called. The command
        // stays in the queue unless its strategy skipped it, so it reaches the view when the queue
        // is replayed on attach.
        if (hasNotView()) {
            return
        }

        // Each attached view gets the direct call; the command's own apply is not used on this
        // path.
        for (view in views) {
            view.showPlayerControlsWithAnimation()
        }

        // afterApply is where a strategy may remove the command once it has been delivered; for
        // OneExecutionStateStrategy this means the command is shown once and never replayed.
        viewCommands.afterApply(command)
    }

    override fun showPlayerControls() {
        val command = ShowPlayerControlsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPlayerControls()
        }

        viewCommands.afterApply(command)
    }

    override fun showToastError(messageResId: Int) {
        val command = ShowToastErrorCommand(messageResId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showToastError(messageResId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy never queues this command, so a success message sent while no view is attached
     * is lost rather than shown later.
     */
    override fun showSuccessMessage(messageResId: Int) {
        val command = ShowSuccessMessageCommand(messageResId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSuccessMessage(messageResId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: calls with bitrates A and then B before a view attaches leave only
     * SetBitrateCommand(B) queued, because AddToEndSingleStrategy keeps only the latest command of
     * that class.
     */
    override fun setBitrate(bitrate: TvBitrate) {
        val command = SetBitrateCommand(bitrate)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setBitrate(bitrate)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Shares the FAV_ICON tag with hideFavoriteIcon, so only the latest of the two is kept.
     * Calling show(5) and then hide(5) leaves only the hide command for a view that attaches
     * afterwards.
     */
    override fun showFavoriteIcon(channelId: Int) {
        val command = ShowFavoriteIconCommand(channelId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showFavoriteIcon(channelId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Uses OneExecutionStateStrategy: if no view is attached, the dialog waits in the queue, opens
     * once on the next attach and is then dropped.
     */
    override fun showTimeShiftServiceDialog(archiveEpg: Epg) {
        val command = ShowTimeShiftServiceDialogCommand(archiveEpg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTimeShiftServiceDialog(archiveEpg)
        }

        viewCommands.afterApply(command)
    }

    override fun clearLiveTracker(epg: Epg) {
        val command = ClearLiveTrackerCommand(epg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearLiveTracker(epg)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Any of the three arguments may be null and is passed on as given; a new call replaces the
     * previously queued metadata command.
     */
    override fun updateMetaData(channel: Channel?, showedEpg: Epg?, nextEpg: EpgGenre?) {
        val command = UpdateMetaDataCommand(channel, showedEpg, nextEpg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateMetaData(channel, showedEpg, nextEpg)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The queued command holds the exception object until a view has received it.
     */
    override fun showPlayerError(
        exoPlaybackException: ExoPlaybackException,
        errorType: ErrorType
    ) {
        val command = ShowPlayerErrorCommand(exoPlaybackException, errorType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPlayerError(exoPlaybackException, errorType)
        }

        viewCommands.afterApply(command)
    }

    override fun continuePlayingLive() {
        val command = ContinuePlayingLiveCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.continuePlayingLive()
        }

        viewCommands.afterApply(command)
    }

    override fun showTimeShiftServiceDetailsFragment(service: Service?) {
        val command = ShowTimeShiftServiceDetailsFragmentCommand(service)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTimeShiftServiceDetailsFragment(service)
        }

        viewCommands.afterApply(command)
    }

    override fun retryConnection(errorType: ErrorType) {
        val command = RetryConnectionCommand(errorType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.retryConnection(errorType)
        }

        viewCommands.afterApply(command)
    }

    override fun showReminderIcon(channelId: Int) {
        val command = ShowReminderIconCommand(channelId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showReminderIcon(channelId)
        }

        viewCommands.afterApply(command)
    }

    override fun hideReminderIcon(channelId: Int) {
        val command = HideReminderIconCommand(channelId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideReminderIcon(channelId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike updateMetaData, this uses OneExecutionStateStrategy. Several calls made while no view
     * is attached are therefore all queued, and each is delivered once, in call order.
     */
    override fun updateEpgAndChannelForPlayer(epg: Epg?, channel: Channel?) {
        val command = UpdateEpgAndChannelForPlayerCommand(epg, channel)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateEpgAndChannelForPlayer(epg, channel)
        }

        viewCommands.afterApply(command)
    }

    override fun hideFavoriteIcon(channelId: Int) {
        val command = HideFavoriteIconCommand(channelId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideFavoriteIcon(channelId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide share the PROGRESS_INDICATOR tag, so a hide issued while no view is attached
     * replaces a pending show, and an attaching view does not display a stale indicator.
     */
    override fun showProgressIndicator() {
        val command = ShowProgressIndicatorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressIndicator()
        }

        viewCommands.afterApply(command)
    }

    override fun hideProgressIndicator() {
        val command = HideProgressIndicatorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgressIndicator()
        }

        viewCommands.afterApply(command)
    }

    /**
     * As with showSuccessMessage, error text sent while no view is attached is dropped.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun removeKeepScreenOnOption() {
        val command = RemoveKeepScreenOnOptionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.removeKeepScreenOnOption()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Adding and removing the keep-screen-on option share one tag, so only the latest of the two
     * is replayed.
     */
    override fun addKeepScreenOnOption() {
        val command = AddKeepScreenOnOptionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.addKeepScreenOnOption()
        }

        viewCommands.afterApply(command)
    }

    override fun showPurchaseError() {
        val command = ShowPurchaseErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPurchaseError()
        }

        viewCommands.afterApply(command)
    }

    override fun showTimeShiftServicePrice(servicePrice: Int) {
        val command = ShowTimeShiftServicePriceCommand(servicePrice)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTimeShiftServicePrice(servicePrice)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorFragment(title: String, description: String) {
        val command = ShowErrorFragmentCommand(title, description)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorFragment(title, description)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command built here is SendLastOpenScreenAnalyticCommand, whose apply calls
     * trackBackPress again on replay.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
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
     * The lambda is stored in the command as given and handed to each view's navigate. Under
     * OneExecutionStateStrategy, a navigation requested while no view is attached happens once
     * after the next attach.
     */
    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.navigate(function)
        }

        viewCommands.afterApply(command)
    }

    /**
     * apply is what Moxy calls when it restores state for a newly attached view, and here it
     * forwards to trackBackPress. The string passed to ViewCommand is this command's tag.
     */
    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<TvChannelView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<TvChannelView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * While queued, this command keeps the navigation lambda alive, along with everything the
     * lambda captured.
     */
    inner class NavigateCommand(val function: (Router) -> Unit) :
        ViewCommand<TvChannelView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.navigate(function)
        }
    }

    inner class ClearLiveTrackerCommand(val epg: Epg) :
        ViewCommand<TvChannelView>("clearLiveTracker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.clearLiveTracker(epg)
        }
    }

    inner class UpdateEpgAndChannelForPlayerCommand(val epg: Epg?, val channel: Channel?) :
        ViewCommand<TvChannelView>(
            "updateEpgAndChannelForPlayer",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: TvChannelView) {
            view.updateEpgAndChannelForPlayer(epg, channel)
        }
    }

    inner class ShowToastErrorCommand(val messageResId: Int) :
        ViewCommand<TvChannelView>("showToastError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.showToastError(messageResId)
        }
    }

    inner class ShowTimeShiftServiceDialogCommand(val epg: Epg) :
        ViewCommand<TvChannelView>(
            "showTimeShiftServiceDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: TvChannelView) {
            view.showTimeShiftServiceDialog(epg)
        }
    }

    inner class ShowTimeShiftServiceDetailsFragmentCommand(val service: Service?) :
        ViewCommand<TvChannelView>(
            "showTimeShiftServiceDetailsFragment",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: TvChannelView) {
            view.showTimeShiftServiceDetailsFragment(service)
        }
    }

    /**
     * The "setBitrate" tag is not used for matching, because AddToEndSingleStrategy compares
     * command classes, so each SetBitrateCommand replaces the previous one.
     */
    inner class SetBitrateCommand(val bitrate: TvBitrate) :
        ViewCommand<TvChannelView>("setBitrate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.setBitrate(bitrate)
        }
    }

    inner class ShowTimeShiftServicePriceCommand(val servicePrice: Int) :
        ViewCommand<TvChannelView>("showTimeShiftServicePrice", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.showTimeShiftServicePrice(servicePrice)
        }
    }

    inner class ShowErrorFragmentCommand(val title: String, val description: String) :
        ViewCommand<TvChannelView>("showErrorFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelView) {
            view.showErrorFragment(title, description)
        }
    }

    inner class ShowPlayerErrorCommand(
        val exoPlaybackException: ExoPlaybackException,
        val errorType: ErrorType
    ) : ViewCommand<TvChannelView>("showPlayerError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TvChannelView) {
            view.showPlayerError(exoPlaybackException, errorType)
        }
    }

    /**
     * Has the same tag as AddKeepScreenOnOptionCommand, and AddToEndSingleTagStrategy matches on
     * tag, so these two commands replace each other in the queue.
     */
    inner class RemoveKeepScreenOnOptionCommand : ViewCommand<TvChannelView>(
        "KEEP_SCREEN_ON_TAG", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.removeKeepScreenOnOption()
        }
    }

    inner class AddKeepScreenOnOptionCommand : ViewCommand<TvChannelView>(
        "KEEP_SCREEN_ON_TAG", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.addKeepScreenOnOption()
        }
    }

    inner class RetryConnectionCommand(val errorType: ErrorType) : ViewCommand<TvChannelView>(
        "retryConnection", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.retryConnection(errorType)
        }
    }

    inner class ShowPurchaseErrorCommand : ViewCommand<TvChannelView>(
        "showPurchaseError", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.showPurchaseError()
        }
    }

    /**
     * AddToEndSingleStrategy keeps this command after it runs, so continuePlayingLive is called
     * again on every view attached later, not just once.
     */
    inner class ContinuePlayingLiveCommand : ViewCommand<TvChannelView>(
        "continuePlayingLive", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.continuePlayingLive()
        }
    }

    /**
     * This class and ShowPlayerControlsWithAnimationCommand are different classes, so one of each
     * can stay queued; both are replayed in their queue order on every attach.
     */
    inner class ShowPlayerControlsCommand : ViewCommand<TvChannelView>(
        "showPlayerControls", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.showPlayerControls()
        }
    }

    inner class ShowPlayerControlsWithAnimationCommand : ViewCommand<TvChannelView>(
        "showPlayerControlsWithAnimation", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.showPlayerControlsWithAnimation()
        }
    }

    /**
     * REMAINDER_ICON is shared with ShowReminderIconCommand. The strategy compares only tags, not
     * channelId, so a hide for one channel id replaces a show for another.
     */
    inner class HideReminderIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "REMAINDER_ICON", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.hideReminderIcon(channelId)
        }
    }

    inner class ShowReminderIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "REMAINDER_ICON", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.showReminderIcon(channelId)
        }
    }

    inner class HideFavoriteIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "FAV_ICON", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.hideFavoriteIcon(channelId)
        }
    }

    inner class ShowFavoriteIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "FAV_ICON", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.showFavoriteIcon(channelId)
        }
    }

    /**
     * beforeApply still receives this object, but SkipStrategy does not add it to the queue, so it
     * is never replayed on attach.
     */
    inner class ShowSuccessMessageCommand(val messageResId: Int) :
        ViewCommand<TvChannelView>("showSuccessMessage", SkipStrategy::class.java) {

        override fun apply(view: TvChannelView) {
            view.showSuccessMessage(messageResId)
        }
    }

    inner class ShowErrorCommand(val message: String) :
        ViewCommand<TvChannelView>("showError", SkipStrategy::class.java) {

        override fun apply(view: TvChannelView) {
            view.showError(message)
        }
    }

    /**
     * Stays queued after delivery, so a view attaching later receives updateMetaData with the same
     * channel, showedEpg and nextEpg, nulls included.
     */
    inner class UpdateMetaDataCommand(
        val channel: Channel?,
        val showedEpg: Epg?,
        val nextEpg: EpgGenre?
    ) : ViewCommand<TvChannelView>("updateMetaData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TvChannelView) {
            view.updateMetaData(channel, showedEpg, nextEpg)
        }
    }

    inner class HideProgressIndicatorCommand : ViewCommand<TvChannelView>(
        "PROGRESS_INDICATOR", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.hideProgressIndicator()
        }
    }

    /**
     * Example: show, hide, show while no view is attached leaves a single
     * ShowProgressIndicatorCommand at the end of the queue.
     */
    inner class ShowProgressIndicatorCommand : ViewCommand<TvChannelView>(
        "PROGRESS_INDICATOR", AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: TvChannelView) {
            view.showProgressIndicator()
        }
    }
}
