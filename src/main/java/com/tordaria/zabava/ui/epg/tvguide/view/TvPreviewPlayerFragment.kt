/*
 * A Leanback playback fragment that plays a short preview of one channel's programme with no
 * on-screen controls. The host starts and clears previews through this fragment, and the fragment
 * passes player state and errors back to its parent or target fragment. onCreate injects
 * dependencies and builds TvPreviewPlayerGlue. onViewCreated adds the player surface. startPreview
 * hands the channel and programme to the glue. onResume and onPause re-attach and release the
 * glue. Player callbacks also drive the SQM HLS analytics: start, status and stop.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import com.evernote.android.state.State
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.ui.common.glue.OldBasePlayerGlue
import com.tordaria.zabava.ui.common.glue.tv.TvPreviewPlayerGlue
import com.tordaria.zabava.utils.mediascope.IMediascopeTracker
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import javax.inject.Inject
import ru.rt.video.app.analytic.events.AnalyticVodWatchingStatus
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper
import ru.rt.video.app.analytic.utils.SQMPlayerAnalyticHelper
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.player.util.HlsAnalyticEventListener
import ru.rt.video.player.util.SQMPlayerAnalyticTracker
import ru.rt.video.vod.tv.R
import timber.log.Timber

class TvPreviewPlayerFragment : PlaybackSupportFragment(), OldBasePlayerGlue.PlayerExceptionListener, PlayerView.PlayerStateChangedListener,
    PlayerView.PlaybackExceptionListener, HlsAnalyticEventListener {

    @Inject
    lateinit var tvPlayerAnalyticsHelper: TvPlayerAnalyticsHelper
    @Inject
    lateinit var mediascopeTracker: IMediascopeTracker
    @Inject
    lateinit var featureManager: IFeatureManager
    @Inject
    lateinit var sqmPlayerAnalyticHelper: SQMPlayerAnalyticHelper

    /**
     * This tracker is marked for instance-state saving, so its counters can survive recreation;
     * its listener is restored in onStart.
     */
    @State
    internal var sqmPlayerAnalyticTracker = SQMPlayerAnalyticTracker()

    internal lateinit var playerGlue: TvPreviewPlayerGlue
    /**
     * The default is a no-op, so a STATE_READY that arrives before startPreview does nothing.
     */
    internal var playerPlayingCallback: () -> Unit = {}

    /**
     * These are set only by startPreview and clearChannelAndEpg; onResume checks both before it
     * replays.
     */
    var epg: Epg? = null
        private set
    var channel: Channel? = null
        private set

    /**
     * This is assigned in onViewCreated, and onResume and startPreview need it to be set.
     */
    lateinit var playerView: PlayerView

    override fun onUnsupportedContentType() {
        UtcDates.G2(this, getString(R.string.device_not_supported_content_type))
    }

    /**
     * Sends the play count and elapsed seconds from the tracker, together with the glue's current
     * URIs.
     */
    override fun onPlaybackResumed() {
        sqmPlayerAnalyticHelper.sendHlsStatus(
            sqmPlayerAnalyticTracker.playCount,
            sqmPlayerAnalyticTracker.takeElapsedSeconds(),
            playerGlue.getPlayerUri(),
            playerGlue.getManifestBaseUri()
        )
    }

    override fun onPlaybackStarted() {
        sqmPlayerAnalyticHelper.sendHlsStart(
            playerGlue.getPlayerUri(),
            playerGlue.getManifestBaseUri()
        )
    }

    override fun onDrmError() {
        UtcDates.G2(this, getString(R.string.device_unsupported))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the glue is built, because the glue takes featureManager and
        // mediascopeTracker.
        UtcDates.n0(this).tvComponent(TvModule()).inject(this)
        super.onCreate(savedInstanceState)
        playerGlue =
            TvPreviewPlayerGlue(requireContext(), this, featureManager, mediascopeTracker).apply {
                host = PlaybackSupportFragmentGlueHost(this@TvPreviewPlayerFragment)
                analyticsListener = tvPlayerAnalyticsHelper
            }
        // The tracker observes this fragment's lifecycle.
        lifecycle.addObserver(mediascopeTracker)
        setBackgroundType(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is inflated with attachToRoot false and then added by hand, so the root's
        // layout params still apply.
        LayoutInflater.from(activity).inflate(
            R.layout.video_surface_fragment,
            (view as ViewGroup),
            false
        ).apply {
            UtcDates.x1(findViewById<View>(com.tordaria.zabava.tv.R.id.progress_bar) as ContentLoadingProgressBar)
            view.addView(this)
            playerView = this.findViewById(com.tordaria.zabava.tv.R.id.playerView)!!
        }
        // Hides the Leanback control dock so that the preview shows only video.
        view.findViewById<View>(R.id.playback_controls_dock)!!.visibility = View.GONE
        (parentFragment as? OnPreviewFragmentCreatedListener ?: targetFragment as? OnPreviewFragmentCreatedListener)
            ?.onPreviewFragmentCreated(this)
    }

    override fun onDestroyView() {
        // Sends the HLS stop event while the glue can still report its URIs.
        onPlaybackPaused()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The glue is attached again on every resume, because onPause releases it.
        playerGlue.attachToPlayerView(playerView, this, this)
        // Playback is replayed only when both this fragment and the glue hold a channel and a
        // programme. The analytics onPlay call needs only this fragment's pair.
        if (epg != null && channel != null) {
            if (playerGlue.channel != null && playerGlue.epg != null) {
                playerGlue.onPlayerEvent(1)
            }
            tvPlayerAnalyticsHelper.onPlay()
        }
    }

    override fun onPause() {
        tvPlayerAnalyticsHelper.stopWatching(AnalyticVodWatchingStatus.PAUSE)
        // Analytics stop first, with status PAUSE, and then the glue is released.
        playerGlue.releaseGlue()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The tracker reports to this fragment only between onStart and onStop.
        sqmPlayerAnalyticTracker.listener = this
    }

    override fun onStop() {
        sqmPlayerAnalyticTracker.listener = null
        super.onStop()
    }

    override fun onPlaybackPaused() {
        sqmPlayerAnalyticHelper.sendHlsStop(
            sqmPlayerAnalyticTracker.playCount,
            playerGlue.getPlayerUri(),
            playerGlue.getManifestBaseUri()
        )
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playerState: Int) {
        // Every state change is fed to the tracker and forwarded. The callback runs on each
        // STATE_READY, not only the first one.
        sqmPlayerAnalyticTracker.onStateChanged(playerState)
        (parentFragment as? PlayerView.PlayerStateChangedListener
            ?: targetFragment as? PlayerView.PlayerStateChangedListener)
            ?.onPlayerStateChanged(playWhenReady, playerState)
        if (playerState == Player.STATE_READY) {
            playerPlayingCallback()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error, "channel = $channel, epg = $epg")
        (parentFragment as? PlayerView.PlaybackExceptionListener
            ?: targetFragment as? PlayerView.PlaybackExceptionListener)
            ?.onPlayerError(error)
        // After an error, watching is recorded as paused.
        tvPlayerAnalyticsHelper.stopWatching(AnalyticVodWatchingStatus.PAUSE)
    }

    /**
     * Clears both this fragment and the glue, so the next onResume will not replay.
     */
    fun clearChannelAndEpg() {
        epg = null
        channel = null
        playerGlue.channel = channel
        playerGlue.epg = epg
    }

    fun pausePlayback() {
        // Playback stops until the next onResume or startPreview attaches the glue again.
        playerGlue.releaseGlue()
    }

    fun startPreview(
        channel: Channel?,
        epg: Epg?,
        epgGenre: EpgGenre?,
        isMetaNeedsUpdate: Boolean,
        playerPlayingCallback: () -> Unit
    ) {
        // The values are stored even when null, which blocks the replay in onResume.
        this.channel = channel
        this.epg = epg

        if (channel != null && epg != null) {
            tvPlayerAnalyticsHelper.setPlaybackSource(
                playerGlue, playerGlue, channel, epg, epgGenre
            )
        }

        // Both branches below overwrite this assignment.
        this.playerPlayingCallback = playerPlayingCallback

        // When metadata needs an update, no media is prepared and the callback is cleared.
        if (isMetaNeedsUpdate) {
            this.playerPlayingCallback = {}
        } else {
            this.playerPlayingCallback = playerPlayingCallback
            playerGlue.attachToPlayerView(playerView, this, this, false)
            // If this returns false, the callback runs at once. It may run again on a later
            // STATE_READY.
            playerGlue.prepareNewMedia(channel, epg).let { isLivePlaybackStarting ->
                if (!isLivePlaybackStarting) {
                    playerPlayingCallback()
                }
            }
        }
    }

    /**
     * The parent or target fragment implements this to receive the instance once its player view
     * exists.
     */
    interface OnPreviewFragmentCreatedListener {
        fun onPreviewFragmentCreated(fragment: TvPreviewPlayerFragment)
    }
}
