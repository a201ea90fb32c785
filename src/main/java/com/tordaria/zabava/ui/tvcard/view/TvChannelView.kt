/*
 * Declares the calls a presenter can make on the TV channel screen. Each annotation picks the Moxy
 * strategy that decides whether a call is queued, replaced, replayed once or dropped for views
 * that attach later. Pairs of opposite calls share a tag so that only the latest of each pair
 * survives in the queue.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.error.ErrorType
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.Service

/**
 * The State class also forwards trackBackPress, sendAnalytic and navigate, which this interface
 * gets through its parent interfaces rather than declaring them here.
 */
interface TvChannelView : MvpView, NavigableView, AnalyticView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPlayerControlsWithAnimation()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPlayerControls()

    /**
     * OneExecutionStateStrategy holds the call until a view receives it and then removes it, so a
     * toast is not repeated when the view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showToastError(messageResId: Int)

    /**
     * SkipStrategy delivers the call only to views attached at the moment it is made.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(messageResId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBitrate(bitrate: TvBitrate)

    /**
     * This tag must match hideFavoriteIcon's so that each call of the pair replaces the other in
     * the queue.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "FAV_ICON")
    fun showFavoriteIcon(channelId: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTimeShiftServiceDialog(archiveEpg: Epg)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearLiveTracker(epg: Epg)

    /**
     * Untagged AddToEndSingleStrategy keeps the latest call queued and replays it on every attach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateMetaData(channel: Channel?, showedEpg: Epg?, nextEpg: EpgGenre?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPlayerError(exoPlaybackException: ExoPlaybackException, errorType: ErrorType)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun continuePlayingLive()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTimeShiftServiceDetailsFragment(service: Service?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun retryConnection(errorType: ErrorType)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "REMAINDER_ICON")
    fun showReminderIcon(channelId: Int)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "REMAINDER_ICON")
    fun hideReminderIcon(channelId: Int)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "FAV_ICON")
    fun hideFavoriteIcon(channelId: Int)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROGRESS_INDICATOR")
    fun showProgressIndicator()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROGRESS_INDICATOR")
    fun hideProgressIndicator()

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    /**
     * KEEP_SCREEN_ON_TAG pairs this with addKeepScreenOnOption, so only the last requested state
     * is restored.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "KEEP_SCREEN_ON_TAG")
    fun removeKeepScreenOnOption()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "KEEP_SCREEN_ON_TAG")
    fun addKeepScreenOnOption()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPurchaseError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateEpgAndChannelForPlayer(epg: Epg?, channel: Channel?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorFragment(title: String, description: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTimeShiftServicePrice(servicePrice: Int)
}
