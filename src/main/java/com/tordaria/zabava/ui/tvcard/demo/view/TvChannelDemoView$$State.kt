/*
 * Queues and forwards each call a presenter makes on a TvChannelDemoView, so views that attach
 * later receive the current screen state. Each override creates a command with its arguments and
 * calls beforeApply, where the command's strategy edits the queue in viewCommands. It then calls
 * the method on each attached view and ends with afterApply. With no view attached it stops after
 * beforeApply, and the queue keeps the command for replay on attach. Most commands use
 * AddToEndSingle, which keeps only the latest command of each class at the end of the queue; the
 * progress pair shares a tag, and retry, navigation and both error screens run once.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

class `TvChannelDemoView$$State` : MvpViewState<TvChannelDemoView>(), TvChannelDemoView {
    /**
     * Only the latest status label is kept; an earlier label is removed from the queue and is not
     * reapplied.
     */
    override fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        val command = UpdateStatusLabelCommand(statusLabel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.updateStatusLabel(statusLabel)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The text and isBuyAvailable travel in one command, so a reattached view gets both from the
     * same latest call, never a text from one call and the flag from another.
     */
    override fun showBuyButtonText(text: String, isBuyAvailable: Boolean) {
        val command = ShowBuyButtonTextCommand(text, isBuyAvailable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showBuyButtonText(text, isBuyAvailable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached when the error occurs, the early return leaves the one-execution
     * command queued, so the next view to attach still receives the error once.
     */
    override fun openPlayerErrorFragment(error: ExoPlaybackException) {
        val command = OpenPlayerErrorFragmentCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.openPlayerErrorFragment(error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * switchChannel, stopPreviewAndShowBuyCard and changeFromDemoToRegular keep separate queue
     * entries, and a newer call moves its entry to the end. After switchChannel(A),
     * stopPreviewAndShowBuyCard(A), switchChannel(B), the queue holds stopPreviewAndShowBuyCard(A)
     * then switchChannel(B), and a new view replays them in that order.
     */
    override fun switchChannel(channel: Channel) {
        val command = SwitchChannelCommand(channel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.switchChannel(channel)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments; repeated calls still leave a single entry in the queue.
     */
    override fun showPurchaseOptionButton() {
        val command = ShowPurchaseOptionButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showPurchaseOptionButton()
        }

        viewCommands.afterApply(command)
    }

    override fun stopPreviewAndShowBuyCard(channel: Channel) {
        val command = StopPreviewAndShowBuyCardCommand(channel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.stopPreviewAndShowBuyCard(channel)
        }

        viewCommands.afterApply(command)
    }

    override fun openErrorFragment() {
        val command = OpenErrorFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.openErrorFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps this command after it runs, so every view that attaches later has
     * focusBuyButton called again.
     */
    override fun focusBuyButton() {
        val command = FocusBuyButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.focusBuyButton()
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.close()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Goes through the view state like the other calls but runs once; with no view attached it
     * waits for the next view instead of being lost.
     */
    override fun retryConnectionClicked() {
        val command = RetryConnectionClickedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.retryConnectionClicked()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Progress updates replace each other: after updatePreviewProgress(10), (20) and (30) with no
     * view attached, the queue holds one command with 30.
     */
    override fun updatePreviewProgress(progress: Int) {
        val command = UpdatePreviewProgressCommand(progress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.updatePreviewProgress(progress)
        }

        viewCommands.afterApply(command)
    }

    /**
     * epgGenre may be null and is stored and passed on unchanged; all four values are replayed
     * together from the latest showData call.
     */
    override fun showData(channel: Channel, epg: Epg, epgGenre: EpgGenre?, previewDuration: ChannelPreviewDuration) {
        val command = ShowDataCommand(channel, epg, epgGenre, previewDuration)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showData(channel, epg, epgGenre, previewDuration)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The navigation lambda is held in the command until it runs, and afterApply then removes it,
     * so a reattached view does not navigate again.
     */
    override fun navigate(navigation: (Router) -> Unit) {
        val command = NavigateCommand(navigation)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.navigate(navigation)
        }

        viewCommands.afterApply(command)
    }

    override fun onChannelPreviewDataLoadingStarted() {
        val command = OnChannelPreviewDataLoadingStartedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.onChannelPreviewDataLoadingStarted()
        }

        viewCommands.afterApply(command)
    }

    /**
     * hidePlayerControls stays in the queue after it runs, so each view that attaches later gets
     * the call again.
     */
    override fun hidePlayerControls() {
        val command = HidePlayerControlsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.hidePlayerControls()
        }

        viewCommands.afterApply(command)
    }

    override fun showTvPackageInfoText(text: String) {
        val command = ShowTvPackageInfoTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showTvPackageInfoText(text)
        }

        viewCommands.afterApply(command)
    }

    override fun changeFromDemoToRegular(channel: Channel) {
        val command = ChangeFromDemoToRegularCommand(channel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.changeFromDemoToRegular(channel)
        }

        viewCommands.afterApply(command)
    }

    /**
     * ShowProgressCommand and HideProgressCommand share PROGRESS_TAG, so the queue holds only the
     * latest of the two; showProgress after hideProgress with no view attached leaves only
     * showProgress to replay.
     */
    inner class ShowProgressCommand : ViewCommand<TvChannelDemoView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<TvChannelDemoView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.hideProgress()
        }
    }

    inner class NavigateCommand(val navigation: (Router) -> Unit) : ViewCommand<TvChannelDemoView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.navigate(navigation)
        }
    }

    inner class RetryConnectionClickedCommand : ViewCommand<TvChannelDemoView>("retryConnectionClicked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.retryConnectionClicked()
        }
    }

    /**
     * AddToEndSingle removes an earlier queued command of the same class, whatever its channel,
     * and appends this one; the tag string plays no part in that match.
     */
    inner class ChangeFromDemoToRegularCommand(val channel: Channel) : ViewCommand<TvChannelDemoView>("changeFromDemoToRegular", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.changeFromDemoToRegular(channel)
        }
    }

    inner class FocusBuyButtonCommand : ViewCommand<TvChannelDemoView>("focusBuyButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.focusBuyButton()
        }
    }

    inner class CloseCommand : ViewCommand<TvChannelDemoView>("close", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.close()
        }
    }

    inner class ShowPurchaseOptionButtonCommand : ViewCommand<TvChannelDemoView>("showPurchaseOptionButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.showPurchaseOptionButton()
        }
    }

    /**
     * Kept after it runs and removed by no other command here, so every view that attaches later
     * has onChannelPreviewDataLoadingStarted replayed.
     */
    inner class OnChannelPreviewDataLoadingStartedCommand : ViewCommand<TvChannelDemoView>("onChannelPreviewDataLoadingStarted", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.onChannelPreviewDataLoadingStarted()
        }
    }

    inner class HidePlayerControlsCommand : ViewCommand<TvChannelDemoView>("hidePlayerControls", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.hidePlayerControls()
        }
    }

    inner class SwitchChannelCommand(val channel: Channel) : ViewCommand<TvChannelDemoView>("switchChannel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.switchChannel(channel)
        }
    }

    /**
     * Keeps its own channel apart from switchChannel's, so the two queued entries can name
     * different channels.
     */
    inner class StopPreviewAndShowBuyCardCommand(val channel: Channel) : ViewCommand<TvChannelDemoView>("stopPreviewAndShowBuyCard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.stopPreviewAndShowBuyCard(channel)
        }
    }

    inner class UpdatePreviewProgressCommand(val progress: Int) : ViewCommand<TvChannelDemoView>("updatePreviewProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.updatePreviewProgress(progress)
        }
    }

    /**
     * ShowTvPackageInfoTextCommand and ShowBuyButtonTextCommand are separate classes, so setting
     * one text never removes the other from the queue.
     */
    inner class ShowTvPackageInfoTextCommand(val text: String) : ViewCommand<TvChannelDemoView>("showTvPackageInfoText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.showTvPackageInfoText(text)
        }
    }

    inner class UpdateStatusLabelCommand(val statusLabel: PurchaseHelper.StatusLabel) : ViewCommand<TvChannelDemoView>("updateStatusLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.updateStatusLabel(statusLabel)
        }
    }

    inner class ShowBuyButtonTextCommand(val text: String, val isBuyAvailable: Boolean) : ViewCommand<TvChannelDemoView>("showBuyButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.showBuyButtonText(text, isBuyAvailable)
        }
    }

    /**
     * One-execution, so the player error screen is opened once with the exception and is not
     * reopened when a view reattaches.
     */
    inner class OpenPlayerErrorFragmentCommand(val error: ExoPlaybackException) : ViewCommand<TvChannelDemoView>("openPlayerErrorFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.openPlayerErrorFragment(error)
        }
    }

    /**
     * One-execution, so the error screen is opened once and not again when a view reattaches.
     */
    inner class OpenErrorFragmentCommand : ViewCommand<TvChannelDemoView>("openErrorFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.openErrorFragment()
        }
    }

    /**
     * Built once per showData call; apply passes the same four stored values to each view it runs
     * on.
     */
    inner class ShowDataCommand(
            val channel: Channel, val epg: Epg,
            val epgGenre: EpgGenre?, val previewDuration: ChannelPreviewDuration) : ViewCommand<TvChannelDemoView>("showData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TvChannelDemoView) {
            view.showData(channel, epg, epgGenre, previewDuration)
        }
    }
}
