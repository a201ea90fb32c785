/*
 * Drives TV channel playback on a leanback player, choosing the stream address for the current
 * programme, positioning within it and building the secondary actions row. A channel and programme
 * reach the player through prepareIfNeededAndPlay, which either resumes, keeps the playing stream,
 * or runs prepareNewMedia to rebuild the player around buildStreamUri. For the programme on air,
 * the distance behind live is kept in offset. It is written into the stream address and, through
 * updatePlayerOffset, into the player's lastPosition, so getCurrentPosition reports milliseconds
 * since the programme began. pause and play save and restore that distance. The presenter's
 * previous and next programmes are used to step between broadcasts on rewind, fast forward,
 * episode skips and programme end.
 */
package com.tordaria.zabava.ui.common.glue.tv

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent

import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DisablePlaybackControlsRow
import androidx.leanback.widget.PlaybackControlsRow.PlayPauseAction

import com.evernote.android.state.State
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.ui.common.glue.AUTO
import com.tordaria.zabava.ui.common.glue.HIGH
import com.tordaria.zabava.ui.common.glue.LOW
import com.tordaria.zabava.ui.common.glue.MIDDLE
import com.tordaria.zabava.ui.common.glue.OldBasePlayerGlue
import com.tordaria.zabava.ui.common.glue.SeekHandler
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.glue.actions.ChangeBitrateAction
import com.tordaria.zabava.ui.common.glue.actions.ChangeEpgAction
import com.tordaria.zabava.ui.common.glue.actions.FavChannelAction
import com.tordaria.zabava.ui.common.glue.actions.LiveStreamAction
import com.tordaria.zabava.ui.common.glue.actions.ReminderEpgAction
import com.tordaria.zabava.ui.common.glue.actions.RestartStreamAction
import com.tordaria.zabava.ui.common.glue.actions.SelectChannelsAction
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.PlayerPositionHelper
import com.tordaria.zabava.utils.mediascope.IMediascopeTracker
import com.tordaria.zabava.utils.mediascope.MediascopeTrackerCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.vod.tv.R

import timber.log.Timber

/**
 * Glue between a TvChannelFragment and its player: position, duration, seek range and actions are
 * all counted in milliseconds from the start of the current epg rather than from the start of the
 * loaded stream.
 */
class TvPlayerGlue(
    context: Context,
    private val fragment: TvChannelFragment,
    private val featureManager: IFeatureManager,
    private val mediascopeTracker: IMediascopeTracker
) : OldBasePlayerGlue(context, fragment) {

    /**
     * Saved with the fragment's state. It is set only by prepareNewMedia, while
     * prepareIfNeededAndPlay may also replace epg on its own when the stream address does not
     * change.
     */
    @State
    var channel: Channel? = null
    @State
    var epg: Epg? = null

    /**
     * Receives the milliseconds since the on-air programme began and mediaDuration about once a
     * second from the ticker in startPlayback. When there is no such ticker it is called a single
     * time, with -1 when the programme is not on air. detachFromPlayerView clears it.
     */
    var positionListener: ((currentPosition: Int, duration: Int) -> Unit)? = null
    /**
     * Starts from the stored preference in init; chooseBitrate returns it to the base glue.
     */
    var bitrate: TvBitrate

    private val liveStreamAction: LiveStreamAction
    private val restartStreamAction: RestartStreamAction
    private val selectChannelsAction: SelectChannelsAction
    private val favChannelAction: FavChannelAction
    private val reminderEpgAction: ReminderEpgAction
    private val changeEpgAction: ChangeEpgAction
    private val changeBitrateAction: ChangeBitrateAction
    private val timeShiftServiceHelper: TimeShiftServiceHelper
    /**
     * Holds only the one-second position ticker from startPlayback. It is cleared before a new
     * ticker, on detach, on a new media and when stepping back to a past programme.
     */
    private var disposables2: CompositeDisposable = CompositeDisposable()
    @State
    var offset: Offset = Offset(0L)

    /**
     * Re-syncs lastPosition after the wall clock has moved on while the screen was hidden, but
     * only if a player exists and is meant to be playing.
     */
    override fun onResume() {
        super.onResume()
        if (isPlayerCreated && nonNullPlayer.playWhenReady) {
            updatePlayerOffset()
        }
    }

    init {
        val corePreferences = fragment.corePreferences
        // Maps the stored profile string to a bitrate; any other value, including an unset one,
        // falls back to AUTO.
        bitrate = when (MainPreferences.tvBitrate.get()) {
            "androidtv_max" -> HIGH()
            "androidtv_middle" -> MIDDLE()
            "androidtv_min" -> LOW()
            else -> AUTO()
        }
        liveStreamAction = LiveStreamAction(context)
        restartStreamAction = RestartStreamAction(context)
        selectChannelsAction = SelectChannelsAction(context)
        favChannelAction = FavChannelAction(context)
        reminderEpgAction = ReminderEpgAction(context)
        changeEpgAction = ChangeEpgAction(context)
        // The bitrate action is created already showing the preference value, before any player
        // exists.
        changeBitrateAction = ChangeBitrateAction(context).apply {
            setBitrate(this@TvPlayerGlue.bitrate)
        }
        timeShiftServiceHelper = fragment.timeShiftServiceHelper
    }

    /**
     * Builds this class's actions and inserts them at the adapter's current end, before the base
     * class appends its own. Restart and live actions are disabled on blocked channels or channels
     * without TSTV.
     */
    override fun addDebugInfoAction(adapter: ArrayObjectAdapter) {
        aspectRatioAction.isChecked = playerView != null
        restartStreamAction.enabled = !isChannelRestricted()
        liveStreamAction.enabled = !isChannelRestricted()
        // The cast assumes the player reports a TvBitrate.
        changeBitrateAction.setBitrate(nonNullPlayer.bitrate as TvBitrate)
        val debugInfoActionPosition = adapter.size()
        var actions: List<Action> = emptyList<Action>() + aspectRatioAction
        // The live action appears for any programme not on air. For the on-air programme it
        // appears only when the position is more than 65 s away from live, or when there is no
        // live distance at all.
        if (epg?.isCurrentEpg == false || !isLive() && currentPosition > 0) {
            actions = actions + liveStreamAction
        }
        val channel = channel
        val epg = epg
        // Restart is possible for the live epg with pause-live allowed, or for a past epg with catch-up
        val isRestartAvailable =
            if (epg != null && epg.isCurrentEpg && channel != null &&
                channel.tstvOptionsChannel?.isPltvAllowed == true && epg.isTstvAllowed) {
                true
            } else {
                epg != null && !epg.isCurrentEpg && channel != null &&
                        channel.tstvOptionsChannel?.isCatchupAllowed == true
            }
        if (isRestartAvailable) {
            actions = actions + restartStreamAction
        }
        // Resulting order: aspect ratio, optional live, optional restart, then EPG change, channel
        // select, favourite and bitrate.
        adapter.addAll(
            debugInfoActionPosition,
            actions + listOf(changeEpgAction, selectChannelsAction, favChannelAction, changeBitrateAction)
        )

        super.addDebugInfoAction(adapter)
    }

    override fun detachFromPlayerView() {
        disposables2.clear()
        positionListener = null
        super.detachFromPlayerView()
    }

    /**
     * Falls back to 16:9 when no aspect ratio has been stored.
     */
    override fun getDefaultAspectRatioMode(): AspectRatioMode {
        return corePreferences.tvPlayerAspectRatio.getEnum(AspectRatioMode::class.java, AspectRatioMode.ASPECT_RATIO_16_9)
    }

    /**
     * Without both a channel and a programme the player gets an empty address and id -1.
     */
    override fun getCurrentContentInfo(): ContentInfo {
        val epg = epg
        val channel = channel
        if (epg != null && channel != null) {
            return ContentInfo(buildStreamUri(epg, channel), "channel", channel.id)
        }
        return ContentInfo("", "channel", -1)
    }

    /**
     * The base address comes from the channel, chosen by the "use_dash_player" flag; if that flag
     * is off and the channel has no sources, the base is empty. For example, an on-air programme
     * with offset -300000 gets "?offset=-300" appended, and one at live gets nothing. A programme
     * not on air gets utcstart and utcend from its start and end times.
     */
    fun buildStreamUri(epg: Epg, channel: Channel): String {
        val startParam: Long = UtcDates.F2(epg.startTime)
        val endParam: Long = UtcDates.F2(epg.endTime)
        var streamUri: String = if (featureManager.isFeatureEnabled("use_dash_player")) {
            channel.streamUri
        } else {
            channel.sources.firstOrNull()?.url ?: ""
        }

        if (epg.isCurrentEpg) {
            if (offset.offset != 0L) {
                streamUri += "?offset=${offset.offset / 1000}"
            }
        } else {
            streamUri += "?utcstart=$startParam&utcend=$endParam"
        }

        return streamUri
    }

    /**
     * Returning true means the seek is paused because playback has moved to another programme.
     * Returning false lets the seek complete within the current one, after the position helper has
     * been told where it ended.
     */
    override fun shouldPauseSeek(direction: SeekHandler.Direction): Boolean {
        return when (direction) {
            SeekHandler.Direction.REWIND -> {
                val presenter = fragment.presenter
                val currentPosition = fragment.playerGlue.currentPosition
                val previous = presenter.prevEpg
                // Rewinding past the start with no earlier programme simply ends at the current
                // position.
                if (previous == null) {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindCompleted(currentPosition))
                    false
                } else {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindBackwardPaused(previous))
                    presenter.viewState.updateEpgAndChannelForPlayer(previous, presenter.currentChannel)
                    // Reads prevEpg again after updating the view, then makes the presenter switch
                    // to it.
                    presenter.prevEpg?.let { presenter.setEpg(it) }
                    true
                }
            }
            SeekHandler.Direction.FAST_FORWARD -> {
                val presenter = fragment.presenter
                val currentPosition = fragment.playerGlue.currentPosition
                val current = presenter.currentEpg
                // Fast forward moves on to the next programme only while the current one is not on
                // air; from live there is nothing further ahead to play.
                if (presenter.nextEpg != null && (current == null || !current.isCurrentEpg)) {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindForwardPaused())
                    fragment.switchToNextEpg()
                    true
                } else {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindCompleted(currentPosition))
                    false
                }
            }
        }
    }

    /**
     * After the base start, the actions row is refreshed for the programme. A ticker is then
     * started only while the programme is on air, that is, when the time since its start is
     * positive.
     */
    override fun startPlayback() {
        super.startPlayback()

        epg?.also { epg ->
            channel.let {
                // A missing channel counts as not favourite.
                updateActions((it?.isFavorite ?: false), epg.hasReminder, epg.isFutureEpg)
            }
        }

        val timeDelta = getTimeSinceEpgStart()
        if (timeDelta > 0) {
            disposables2.clear()
            val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    positionListener?.invoke(getTimeSinceEpgStart(), mediaDuration)

                    // Each tick re-reads epg, because it may have been replaced since the ticker
                    // started. Once it is a past programme, getTimeSinceEpgStart returns -1, so
                    // the presenter moves on to nextEpg if there is one.
                    val epg = epg
                    if (epg != null && epg.isPastEpg &&
                        (getTimeSinceEpgStart() == -1 || currentPosition >= epg.duration)) {
                        val presenter = fragment.presenter
                        presenter.nextEpg?.let { next ->
                            presenter.viewState.updateEpgAndChannelForPlayer(next, presenter.currentChannel)
                            presenter.setEpg(next)
                        }
                    }
                }
            // The subscription is passed with disposables2 so that the clear calls elsewhere stop
            // this ticker.
            UtcDates.g(disposable, disposables2)
        } else {
            positionListener?.invoke(timeDelta, mediaDuration)
        }
    }

    /**
     * For the on-air programme seeking is limited to what has been broadcast so far. For example,
     * 10 minutes after its start the range is 0..600000.
     */
    override fun getSeekRange(): IntRange {
            val position = getTimeSinceEpgStart()
            return if (position != -1) {
                0..position
            } else {
                super.getSeekRange()
            }
        }

    /**
     * The base class handles the click first; the branches below then add channel-specific
     * behaviour by comparing against the action instances made in init.
     */
    override fun onActionClicked(action: Action) {
        super.onActionClicked(action)
        when {
            // A play/pause press in its second state on a restricted channel only shows the toast
            // when its conditions hold. It still returns early so no other branch runs.
            action is PlayPauseAction && action.index == 1 && isChannelRestricted() -> {
                showDvrDisabledToast()
                return
            }
            action == selectChannelsAction -> {
                val channel = channel
                val channelsSelectorFragment = if (channel != null) {
                    ChannelSelectorFragment.newInstance(channel)
                } else {
                    ChannelSelectorFragment()
                }
                channelsSelectorFragment.setTargetFragment(fragment, 1001)
                val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
                // The selector is targeted at the fragment so the chosen channel is returned to
                // it.
                UtcDates.f(supportFragmentManager, channelsSelectorFragment, 0, 4)
            }
            // Asks for the opposite of the current favourite flag; the checked state changes later
            // through updateActions.
            action == favChannelAction -> channel?.also {
                fragment.favoriteChannelActionClicked(it.id, !it.isFavorite)
            }
            action == reminderEpgAction -> epg?.also {
                fragment.reminderActionClicked(it.id, !it.hasReminder)
            }
            action == liveStreamAction -> {
                // The position is reported in epoch seconds before leaving it for live.
                getCurrentTimeSeconds()?.also { fragment.onSyncPositionChanged(it) }
                if (isChannelRestricted()) {
                    showDvrDisabledToast()
                } else {
                    rewindLive()
                    channel?.let { channel ->
                        epg?.let { epg ->
                            updateActions(channel.isFavorite, epg.hasReminder, epg.isFutureEpg)
                        }
                    }
                }
            }
            action == restartStreamAction -> {
                UtcDates.J2(fragment, false, 1, null)
                epg?.also {
                    // The helper decides whether replay is allowed. Only its callback reports the
                    // rewind and seeks to the programme start, which for the on-air programme
                    // reloads the stream.
                    timeShiftServiceHelper.onReplayButtonPressed(channel, it) {
                        analyticsListener?.onRewind()
                        seekToPosition(0)
                    }
                }
            }
            action == changeEpgAction -> {
                val router = fragment.router
                val channel = fragment.presenter.currentChannel
                val currentEpg = fragment.presenter.currentEpg
                val bundle = Bundle()
                // The EPG selector receives the presenter's channel and programme, which may
                // differ from this glue's own fields.
                bundle.putSerializable("ARG_CHANNEL", channel)
                if (currentEpg != null) {
                    bundle.putSerializable("ARG_EPG", currentEpg)
                }
                val epgSelectorFragment = EpgSelectorFragment()
                epgSelectorFragment.arguments = bundle
                epgSelectorFragment.setTargetFragment(fragment, 1001)
                router.addFragmentToContainer(epgSelectorFragment, android.R.id.content)
            }
            action == changeBitrateAction -> {
                val presenter = fragment.presenter
                // Each press steps AUTO, HIGH, MIDDLE, LOW and back to AUTO. The choice is stored
                // as its profile string, which init reads back, and pushed to the view.
                val newBitrate = when (presenter.bitrate) {
                    is AUTO -> HIGH()
                    is HIGH -> MIDDLE()
                    is MIDDLE -> LOW()
                    is LOW -> AUTO()
                }
                presenter.bitrate = newBitrate
                MainPreferences.tvBitrate.set(newBitrate.profile)
                presenter.viewState.setBitrate(presenter.bitrate)
            }
        }
    }

    /**
     * Positions are milliseconds from the programme start. For the on-air programme seeking means
     * loading a new stream with the offset in its address. For example, seeking to 300000 while
     * 600000 have been broadcast stores -300000 when pause-live is enabled, or 0 otherwise.
     */
    override fun seekToPosition(position: Int) {
        val epg = epg
        if (epg != null && epg.isCurrentEpg) {
            val channel = channel
            if (channel != null) {
                offset.update(
                    if (channel.isPauseLiveEnable)
                        position.toLong() - getTimeSinceEpgStart()
                    else
                        0L
                )
                // Return here, because the new media carries the position in its address rather
                // than seeking the old player.
                prepareNewMedia(channel, epg, {})
                return
            }
        }
        // Programmes not on air seek inside the loaded stream, so any live offset is dropped.
        offset.update(0)
        super.seekToPosition(position)
    }

    /**
     * Live means the programme is on air and the position is within 65000 ms of the live edge. At
     * a position of 540000 with 600000 broadcast, it is still live.
     */
    override fun isLive(): Boolean {
        return getTimeSinceEpgStart() > 0 &&
               Math.abs(getTimeSinceEpgStart() - currentPosition) <= 65000
    }

    override fun onAspectRatioModeChanged(aspectRatioMode: AspectRatioMode) {
        corePreferences.tvPlayerAspectRatio.putEnum(aspectRatioMode)
    }

    /**
     * Moves on only if the helper allows timeshift for the channel and the next programme.
     */
    override fun onNextEpisode() {
        val next = fragment.presenter.nextEpg
        if (timeShiftServiceHelper.isTstvAvailable(channel, next)) {
            fragment.switchToNextEpg()
        }
    }

    /**
     * Without a player this returns 0. With a programme, a pending seek position in range wins
     * over the player's own position.
     */
    override fun getCurrentPosition(): Int {
        if (!isPlayerCreated) {
            return 0
        }
        var position = 0
        if (epg != null) {
            position = if (seekHandler.isPendingPositionInRange()) {
                seekHandler.pendingPosition
            } else {
                val player = nonNullPlayer
                val epgStartTime = epg?.startTime?.time ?: 0L
                (if (epgStartTime != 0L) {
                    val currentTimeline = player.currentTimeline
                    if (currentTimeline.windowCount != 0) {
                        val window = Timeline.Window()
                        player.currentTimeline.getWindow(
                            player.currentWindowIndex,
                            window
                        )
                        // A stream whose window starts at 0 already counts from the programme
                        // start. Otherwise lastPosition, set by updatePlayerOffset, is added to
                        // turn a window-relative position into time since the programme began.
                        if (window.windowStartTimeMs == 0L) {
                            player.currentPosition
                        } else {
                            player.currentPosition + player.lastPosition
                        }
                    } else {
                        player.currentPosition
                    }
                } else {
                    player.currentPosition
                }).toInt()
            }
        } else {
            position = super.getCurrentPosition()
        }
        return position
    }

    /**
     * The channel checks run before pausing. A channel or programme without pause-live or TSTV
     * shows a message, and an unpurchased pause-live asks the callback to replay the programme.
     */
    override fun pause() {
        val channel = channel
        val epg = epg
        if (channel != null) {
            val tstvOptions = channel.tstvOptionsChannel
            if (tstvOptions != null && !tstvOptions.isPltvAllowed || !channel.isTstvAllowed ||
                epg != null && !epg.isTstvAllowed) {
                timeShiftServiceHelper.callback?.showMessage(R.string.ott_dvr_disabled_for_epg)
            } else if (channel.tstvOptionsChannel?.isPltvPurchased == false) {
                timeShiftServiceHelper.callback?.onEpgReplayRequested(epg)
            } else {
                // Otherwise a status timer runs for the channel's maximum pause-live duration, 1
                // if none is given, and then calls play(1).
                val pltvMaxDuration = channel.tstvOptionsChannel?.pltvMaxDuration?.toLong() ?: 1L
                timeShiftServiceHelper.startStatusTimer(pltvMaxDuration) { play(1) }
            }
        }
        // The offset and saved position are taken only when the player was really playing, so
        // pausing twice does not overwrite them.
        if (nonNullPlayer.playWhenReady) {
            // The paused point behind live, and when it was taken, for play() to go on from it.
            if (epg?.isCurrentEpg == true) offset.update(currentPosition.toLong() - getTimeSinceEpgStart())
            getCurrentTimeSeconds()?.also {
                UtcDates.J2(fragment, false, 1, null)
                fragment.saveMediaPosition(it)
            }
        }
        super.pause()
        // Tracking stops on every pause, whatever the channel checks decided.
        mediascopeTracker.stopTracking(true)
    }

    /**
     * Stepping back to a past programme clears the ticker first, so it does not advance straight
     * on to nextEpg again.
     */
    override fun onPreviousEpisode() {
        val previous = fragment.presenter.prevEpg
        if (timeShiftServiceHelper.isTstvAvailable(channel, previous)) {
            if (previous != null && previous.isPastEpg) {
                disposables2.clear()
            }
            fragment.presenter.prevEpg?.also { fragment.presenter.setEpg(it) }
        }
    }

    /**
     * Rewind and fast-forward key actions go to the base class only when timeshift is available
     * for the current channel and programme; otherwise they are consumed as unhandled.
     */
    override fun onAction(action: Action?, event: KeyEvent?): Boolean {
        if (action is DisablePlaybackControlsRow.RewindAction || action is DisablePlaybackControlsRow.FastForwardAction) {
            UtcDates.J2(fragment, false, 1, null)
            return if (timeShiftServiceHelper.isTstvAvailable(channel, epg)) {
                super.onAction(action, event)
            } else {
                false
            }
        }
        return super.onAction(action, event)
    }

    /**
     * Programme start in milliseconds plus the position, in whole seconds; null without a
     * programme.
     */
    private fun getCurrentTimeSeconds(): Int? {
        return epg?.let { (it.startTime.time.plus(currentPosition)).div(1000).toInt() }
    }

    /**
     * Start time within the day, shifted by the raw time zone offset, or -1 without a programme.
     */
    override fun getStartTimeOfDay(): Long {
        val epg = epg
        return if (epg != null) {
            epg.startTimeWithoutDate + SyncedTime.timeZone.rawOffset
        } else {
            -1L
        }
    }

    /**
     * Milliseconds of the on-air programme already broadcast by synced time, or -1 for any
     * programme not on air or no programme at all. Several methods use -1 to mean not live.
     */
    private fun getTimeSinceEpgStart(): Int {
        val epg = epg
        return if (epg != null && epg.isCurrentEpg) {
            (SyncedTime.currentTime - epg.startTime.time).toInt()
        } else {
            -1
        }
    }

    /**
     * Clears the offset, then seeks 5000 ms behind the live edge. Because the programme is on air,
     * seekToPosition reloads the stream. If the programme is not on air, the fragment switches
     * back to the channel instead.
     */
    private fun rewindLive() {
        offset.update(0)
        if (getTimeSinceEpgStart() != -1) {
            analyticsListener?.onRewind()
            seekToPosition(getTimeSinceEpgStart() - 5000)
        } else {
            channel?.also { fragment.switchToChannelAfterError(it) }
        }
    }

    /**
     * Restricted means blocked or without TSTV; an unknown value of either flag does not count.
     */
    private fun isChannelRestricted(): Boolean = channel?.isBlocked == true || channel?.isTstvAllowed == false

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        // The end of a stream always hands over to the next programme.
        if (playbackState == Player.STATE_ENDED) {
            Timber.d("On tv show ended listener triggered")
            fragment.switchToNextEpg()
        }
    }

    /**
     * Duration is the programme's scheduled length in milliseconds, for example 3600000 for one
     * hour, so it does not depend on the stream length.
     */
    override fun getMediaDuration(): Int {
        return epg?.let { (it.endTime.time - it.startTime.time).toInt() } ?: super.getMediaDuration()
    }

    /**
     * doAfterPrepare runs only when a new media is prepared; the resume and same-stream paths skip
     * it. Null metadata is only logged.
     */
    fun prepareIfNeededAndPlay(
        channel: Channel?,
        epg: Epg?,
        doAfterPrepare: TvPlayerGlue.() -> Unit
    ) {
        if (channel != null && epg != null) {
            controlsHelper.tstvDisabled = !channel.isTstvAllowed
            // Same channel and programme on a non-idle player: resume in place, restart tracking
            // and re-sync the offset.
            if (this.channel == channel && this.epg == epg && !isIdle) {
                resumePlayback()
                updateActions(channel.isFavorite, epg.hasReminder, epg.isFutureEpg)
                mediascopeTracker.startTracking(channel.id, MediascopeCallback())
                updatePlayerOffset()
                return
            } else if (isPlayerCreated && !isIdle) {
                // An idle player (stopped by an error) is prepared anew whatever its stream.
                // Drops "profile=androidtv_..." and the character before it up to the end. This
                // lets a URI that differs only by bitrate profile match buildStreamUri, so the
                // same stream is not prepared again.
                val currentUri = nonNullPlayer.uri.toString().let {
                    val profileStartIndex = it.indexOf("profile=androidtv_")
                    if (profileStartIndex > 0) it.removeRange(profileStartIndex - 1, it.length) else it
                }
                val newUri = buildStreamUri(epg, channel)
                // Same stream but possibly a new programme object: only epg is updated, and the
                // player is kept.
                if (currentUri == newUri) {
                    this.epg = epg
                    updateActions(channel.isFavorite, epg.hasReminder, epg.isFutureEpg)
                    updatePlayerOffset()
                    return
                }
            }
            // The media session is rebuilt before the new media so it matches the new content.
            releaseMediaSession()
            initMediaSession()
            mediascopeTracker.startTracking(channel.id, MediascopeCallback())
            prepareNewMedia(channel, epg, doAfterPrepare)
        } else {
            Timber.d("Provided metadata is null!")
        }
    }

    /**
     * Offset in milliseconds together with the synced time it was last updated. syncTime stays -1
     * until the first update.
     */
    class Offset(var offset: Long) : Serializable {
        var syncTime: Long = -1L

        /**
         * Every write stamps the time, so play can later subtract how long the offset was held.
         */
        fun update(offset: Long) {
            syncTime = SyncedTime.currentTime
            this.offset = offset
        }

    }

    /**
     * "n/a" without a channel; an empty string when the programme has no description.
     */
    override fun getDescription(): CharSequence {
        if (hasMedia()) {
            return epg?.description ?: ""
        }
        return "n/a"
    }

    /**
     * Channel and programme are set before getCurrentContentInfo, which reads them to build the
     * address.
     */
    private fun prepareNewMedia(
        channel: Channel,
        epg: Epg,
        doAfterPrepare: TvPlayerGlue.() -> Unit
    ) {
        this.channel = channel
        this.epg = epg

        (controlsRow?.secondaryActionsAdapter as ArrayObjectAdapter?)?.clear()
        // The live ticker of the previous media would move a past programme on to the next one at once.
        disposables2.clear()
        // The old player is released and a fresh one is created for every new media.
        releasePlayer()

        val contentInfo = getCurrentContentInfo()
        createPlayer(contentInfo)
        nonNullPlayer.apply {
            val startTimeSec = UtcDates.F2(epg.startTime)
            val endTimeSec = UtcDates.F2(epg.endTime)
            loadContent(contentInfo, true, true)
            playWhenReady = true
            // When the player is ready, runs in order: the pending seek is restored, playback is
            // started, the caller's block runs, and lastPosition is synced last, after the new
            // stream is in place.
            this@TvPlayerGlue.readyCallback = {
                seekHandler.restoreSeek()
                startPlayback()
                doAfterPrepare(this@TvPlayerGlue)
                updatePlayerOffset()
            }
            Timber.d("Live stream params $uri, start $startTimeSec, end $endTimeSec, current ${UtcDates.F2(Date(SyncedTime.currentTime))}")
        }

        // Buffering is reported until the ready callback runs.
        setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
        onMetadataChanged()
        updateActions(channel.isFavorite, epg.hasReminder, epg.isFutureEpg)
    }

    override fun getTitle(): CharSequence {
        return if (hasMedia()) epg?.name ?: "" else "n/a"
    }

    /**
     * Media counts as present whenever a channel is set, even without a programme.
     */
    override fun hasMedia() = channel != null

    /**
     * The toast shows only for an unblocked channel without TSTV on a programme not on air; in
     * every other case the call does nothing.
     */
    private fun showDvrDisabledToast() {
        if (channel?.isTstvAllowed == false &&
                epg?.isCurrentEpg == false &&
                channel?.isBlocked == false) {
            Toasty.makeText(context, context.getString(R.string.ott_dvr_disabled_for_channel))
                .show()
        }
    }

    /**
     * Always returns the fixed mask 496. As a side effect, next and previous skip are enabled only
     * for real programmes that are not in the future.
     */
    override fun getSupportedActions(): Long {
        val flagMask: Long = 224L + 256 + 16

        val next = fragment.presenter.nextEpg
        nextEpisodeEnabled = next?.isFake == false && !next.isFutureEpg
        val previous = fragment.presenter.prevEpg
        prevEpisodeEnabled = previous?.isFake == false && !previous.isFutureEpg
        return flagMask
    }

    // Set updateActions state to keep checked actions consistency
    fun updateActions(isFavorite: Boolean, hasReminder: Boolean, isFutureEpg: Boolean) {
        // Does nothing until the controls row has an actions adapter.
        val controlsRowAdapter = controlsRow?.secondaryActionsAdapter as ArrayObjectAdapter? ?: return

        controlsRowAdapter.clear()
        // Re add debug info actions bcz we reset all of them
        addDebugInfoAction(controlsRowAdapter)
        favChannelAction.isChecked = isFavorite
        refreshControlsRow()
        reminderEpgAction.isChecked = hasReminder
        // The reminder action is kept only for future programmes and is never added twice.
        if (!isFutureEpg && controlsRowAdapter.indexOf(reminderEpgAction) > -1) {
            controlsRowAdapter.remove(reminderEpgAction)
        } else if (isFutureEpg && controlsRowAdapter.indexOf(reminderEpgAction) == -1) {
            controlsRowAdapter.add(reminderEpgAction)
        }
        refreshControlsRow()
    }

    /**
     * For the on-air programme, lastPosition is set so that the player position plus lastPosition
     * equals now plus offset minus the start. For example, with 600000 broadcast, offset -60000
     * and player position 5000, it becomes 535000. For other programmes it is 0.
     */
    private fun updatePlayerOffset() {
        if (epg?.isCurrentEpg == true) {
            val startTime = epg?.startTime
            if (startTime != null) {
                nonNullPlayer.lastPosition =
                    SyncedTime.currentTime + offset.offset - startTime.time - nonNullPlayer.currentPosition
            }
        } else {
            nonNullPlayer.lastPosition = 0
        }
    }

    /**
     * Seeking is refused on blocked channels and channels without TSTV.
     */
    override fun canSeek() = !isChannelRestricted()

    override fun chooseBitrate() = bitrate

    /**
     * Resumes after the base class: the status timer's subscriptions are dropped, then the stream
     * is restarted according to whether pause-live is enabled.
     */
    override fun play(streamType: Int) {
        super.play(streamType)
        val epg = this.epg
        val channel = this.channel

        val restart: () -> Unit = { seekToPosition(0) }
        val rewindToLive: () -> Unit = { rewindLive() }
        val prepareAndPlayNewEpg: (Epg, Channel) -> Unit = { epg, channel: Channel ->
            if (epg.isCurrentEpg) {
                val currentTime = SyncedTime.currentTime
                // The offset grows by the time spent paused. For example, -60000 saved 20000 ms
                // ago becomes -80000, so playback goes on from the paused point.
                offset.update(offset.offset - (currentTime - offset.syncTime))
            }
            prepareIfNeededAndPlay(channel, epg, {})
        }

        if (channel != null) {
            timeShiftServiceHelper.disposables.clear()
            if (epg != null && epg.isCurrentEpg) {
                // The on-air programme without pause-live restarts from its beginning.
                if (channel.isPauseLiveEnable) prepareAndPlayNewEpg(epg, channel)
                else restart()
            } else if (channel.isPauseLiveEnable) {
                if (epg != null) {
                    prepareAndPlayNewEpg(epg, channel)
                }
            } else {
                // A programme not on air on a channel without pause-live goes back to live.
                rewindToLive()
            }
        }
    }

    /**
     * Reports to the tracker whether playback is live and the current position in milliseconds
     * since the programme start.
     */
    inner class MediascopeCallback : MediascopeTrackerCallback {

        override val isTimeSynced: Boolean
            get() = isLive()

        override val timestampMillis: Long
            get() = currentPosition.toLong()
    }
}
