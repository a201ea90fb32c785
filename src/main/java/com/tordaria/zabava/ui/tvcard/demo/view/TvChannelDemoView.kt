/*
 * Declares what the demo channel screen can be told to do: preview playback and progress, purchase
 * texts and buttons, error screens, and leaving the screen. The interface-level annotation sets
 * the default strategy, and three methods override it so they run once.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.utils.PurchaseHelper
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

/**
 * Methods without their own annotation use AddToEndSingle. Only the latest call of each is kept
 * and reapplied to any view that attaches, including close.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TvChannelDemoView : NavigableView, MvpProgressView {
    /**
     * One-execution: once run, a view that attaches afterwards does not see it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun retryConnectionClicked()

    fun stopPreviewAndShowBuyCard(channel: Channel)
    fun focusBuyButton()
    fun updatePreviewProgress(progress: Int)
    fun showData(channel: Channel, epg: Epg, epgGenre: EpgGenre?,
                 previewDuration: ChannelPreviewDuration)

    fun onChannelPreviewDataLoadingStarted()
    fun hidePlayerControls()
    fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel)
    fun switchChannel(channel: Channel)
    fun showPurchaseOptionButton()
    /**
     * The exception itself is held in the queued command until a view receives it once.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPlayerErrorFragment(error: ExoPlaybackException)
    fun showTvPackageInfoText(text: String)
    fun showBuyButtonText(text: String, isBuyAvailable: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openErrorFragment()
    /**
     * changeFromDemoToRegular, switchChannel and stopPreviewAndShowBuyCard each take a Channel but
     * keep separate entries, so replay can include calls for more than one channel.
     */
    fun changeFromDemoToRegular(channel: Channel)
    fun close()
}
