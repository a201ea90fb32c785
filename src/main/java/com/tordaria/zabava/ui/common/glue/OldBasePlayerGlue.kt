/*
 * Drives a Leanback playback controls row on top of a player built by a factory, and keeps a media
 * session, an analytics listener and a player view in step with that player. Callers create the
 * player from content info and attach a player view. Attaching registers the glue as the view's
 * state and exception listener, and the glue forwards those events to the caller's own listeners.
 * Detaching also releases the media session and the player. Rewind and fast-forward go through a
 * seek handler whose pending position replaces the player's position while it is in range. While
 * playing, key presses, fade-ins and moving the session to the playing state restart a
 * three-second timer that hides the controls overlay.
 */
package com.tordaria.zabava.ui.common.glue

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.view.KeyEvent
import android.view.View
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.media.CustomPlaybackControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomPlaybackControlsRowPresenter
import androidx.leanback.widget.DisablePlaybackControlsRow.FastForwardAction
import androidx.leanback.widget.DisablePlaybackControlsRow.RewindAction
import androidx.leanback.widget.PlaybackControlsRow
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.common.glue.actions.AspectRatioAction
import com.tordaria.zabava.ui.common.glue.actions.ShowDebugInfoAction
import com.tordaria.zabava.ui.tvcard.SecondaryButtonPresenterSelector
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.CorePreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import ru.rt.video.app.analytic.helpers.MediaPlaybackAnalyticsListener
import ru.rt.video.app.analytic.helpers.MediaPlaybackLiveProvider
import ru.rt.video.app.analytic.helpers.MediaPlaybackOffsetProvider
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.WinkPlayerFactory
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.exception.NotSupportedContentTypeException
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * @property player player instance
 * @property nonNullPlayer not null player instance, crash if player is not initialized
 * @property aspectRatioAction aspect ratio action in play controls row
 * @property debugInfoAction debug info action in play controls row
 * @property isPlayerCreated indicates is player initialized
 * @property isIdle true if player idles, otherwise false
 * @property isPlaying true if player is playing and its playback state is one of [Player.STATE_BUFFERING, Player.STATE_READY]
 * @property playerFactory will be used to create player instance
 * @property playbackFragment the fragment which uses the glue, it can be used for calling some
 * callbacks
 */
abstract class OldBasePlayerGlue(
        context: Context,
        fragment: PlaybackSupportFragment
) : CustomPlaybackControlGlue(
        context, intArrayOf(1, 2, 3, 4)),
        PlayerView.PlayerStateChangedListener,
        PlayerView.PlaybackExceptionListener,
        MediaPlaybackOffsetProvider,
        MediaPlaybackLiveProvider,
        SeekHandler.Callback {

    /**
     * Receives play, pause, rewind, stop and status-timer calls from the methods below; each call
     * is skipped while this is null.
     */
    var analyticsListener: MediaPlaybackAnalyticsListener? = null
    /**
     * Set by attachToPlayerView and cleared by detachFromPlayerView; onPlayerStateChanged forwards
     * the view's state events here.
     */
    private var stateChangedListener: PlayerView.PlayerStateChangedListener? = null
    /**
     * Set and cleared together with stateChangedListener; onPlayerError forwards view errors here
     * after stopping the analytics timer.
     */
    private var exceptionListener: PlayerView.PlaybackExceptionListener? = null
    /**
     * One-shot hook: onPlayerStateChanged invokes it on the first READY state and then nulls it,
     * so each assignment fires at most once.
     */
    var readyCallback: (() -> Unit)? = null
    /**
     * Last content given to createPlayer; attachToPlayerView uses it to rebuild the player for the
     * same content.
     */
    var contentInfo: ContentInfo? = null

    /**
     * Stays assigned after release, so isPlayerCreated remains true afterwards; isPlayerReleased
     * tells the two cases apart.
     */
    protected lateinit var player: BaseWinkPlayer
    /**
     * Set by releasePlayer and reset only after the factory succeeds; createPlayer releases the
     * previous player only while this is false.
     */
    private var isPlayerReleased = false
    /**
     * Holds the auto-hide timer; scheduleHideControls and releaseGlue clear it, which disposes any
     * timer not yet fired.
     */
    var disposables = CompositeDisposable()
    var playerView: PlayerView? = null
    var controlsListener: PlayerControlsListener? = null
    /**
     * Created by initMediaSession and nulled by releaseMediaSession; setPlaybackState returns
     * early while it is null.
     */
    protected var mediaSession: MediaSession? = null

    protected open fun getDefaultAspectRatioMode(): AspectRatioMode = AspectRatioMode.ASPECT_RATIO_16_9

    /**
     * In applyAspectRatio, checked means 16:9 is active, so starting checked matches the default
     * 16:9 mode.
     */
    val aspectRatioAction = AspectRatioAction(context).apply {
        isChecked = true
    }
    val debugInfoAction: ShowDebugInfoAction = ShowDebugInfoAction(context)

    /**
     * Built on first use and handed only a weak reference to the glue.
     */
    val glueUpdateHandler: GlueUpdateHandler by lazy { GlueUpdateHandler(WeakReference(this)) }
    protected val seekHandler: SeekHandler by lazy { SeekHandler(WeakReference(this)) }
    /**
     * The !! throws if CorePreferences.instance is unset; playerFactory reads this during
     * construction, so the instance must exist before any glue is created.
     */
    protected val corePreferences: CorePreferences by lazy {
        CorePreferences.instance!!
    }

    /**
     * Reading it before createPlayer has assigned a player throws
     * UninitializedPropertyAccessException, as for any unset lateinit property.
     */
    val nonNullPlayer: BaseWinkPlayer
        get() = player

    /**
     * True from the first successful assignment onward, including after releasePlayer.
     */
    protected val isPlayerCreated: Boolean
        get() = ::player.isInitialized

    /**
     * False before any player exists, so callers need no separate isPlayerCreated check.
     */
    val isIdle: Boolean
        get() = isPlayerCreated && player.playbackState == Player.STATE_IDLE

    /**
     * Returns true if player is playing (STATE_READY with playWhenReady = true or STATE_BUFFERING with playWhenReady = true)
     */
    override fun isPlaying(): Boolean =
            isPlayerCreated && player.playWhenReady &&
            setOf(Player.STATE_BUFFERING, Player.STATE_READY).contains(player.playbackState)

    /**
     * Yields an empty string both when no player exists and when the player has no URI; the null
     * branch is never taken.
     */
    private val uri: String?
        get() {
            return if (isPlayerCreated) player.uri?.toString() ?: "" else ""
        }

    private val manifestBaseUri: String
        /**
         * The JvmName keeps this getter's JVM signature from clashing with the public
         * getManifestBaseUri() function below.
         */
        @JvmName("manifestBaseUriValue") get() = if (isPlayerCreated) player.getManifestBaseUri() else ""

    val playbackFragment = fragment
    /**
     * Created in the constructor, which forces the lazy corePreferences lookup at construction
     * time.
     */
    val playerFactory = WinkPlayerFactory(context, null, null, corePreferences)

    /**
     * On fade-in, the listener is told first and then the hide timer starts, so visible controls
     * hide again three seconds later while playing.
     */
    init {
        isFadingEnabled = true
        playbackFragment.fadeCompleteListener = object : PlaybackSupportFragment.OnFadeCompleteListener() {
            override fun onFadeInComplete() {
                controlsListener?.onFadeInComplete()
                scheduleHideControls()
            }

            override fun onFadeOutComplete() {
                controlsListener?.onFadeOutComplete()
            }
        }
    }

    abstract fun getCurrentContentInfo(): ContentInfo

    /**
     * Always false; the real playing state comes from isPlaying, which getCurrentSpeedId, pause
     * and scheduleHideControls use.
     */
    override fun isMediaPlaying(): Boolean {
        return false
    }

    override fun getSupportedActions(): Long {
        // rewind, play/pause and fast forward actions
        return 224
    }

    /**
     * Runs the superclass row setup first, then installs an empty secondary-actions adapter and
     * colours, and hands the row and presenter to the host. startPlayback later casts this
     * adapter, so this must run before startPlayback.
     */
    fun setupControlsRowAndPresenter(): CustomPlaybackControlsRowPresenter {
        super.onCreateControlsRowAndPresenter()
        val adapter =
            ArrayObjectAdapter(SecondaryButtonPresenterSelector())
        controlsRow?.secondaryActionsAdapter = adapter

        customRowPresenter.apply {
            setBrandColor(UtcDates.r0(context, R.color.medium_jungle_green))
            progressColor = UtcDates.r0(context, R.color.paris)
            hasProgressColor = true
        }

        host.setPlaybackRowPresenter(customRowPresenter)
        host.setPlaybackRow(controlsRow)

        return customRowPresenter
    }

    /**
     * Safe to repeat: an existing session is kept, and a new session starts in STATE_NONE.
     */
    fun initMediaSession() {
        if (mediaSession == null) {
            mediaSession = MediaSession(context, "Video Session")
            setPlaybackState(PlaybackState.STATE_NONE)
        }
    }

    /**
     * Creates [BaseWinkPlayer] instance
     * @param contentInfo use it for creating BaseWinkPlayer instance,
     * it is saved in [OldBasePlayerGlue.contentInfo]
     */
    fun createPlayer(contentInfo: ContentInfo) {
        Timber.d("Create player for $contentInfo")

        this.contentInfo = contentInfo

        // Only a player that is still live is released, so calling createPlayer twice in a row
        // never releases the same instance twice.
        if (isPlayerCreated && !isPlayerReleased) {
            releasePlayer()
        }

        // On a DRM or content-type failure, the fragment is told only if it implements
        // PlayerExceptionListener, and the method returns before bitrate and view binding. The
        // field then still holds the released earlier player, or stays unassigned.
        try {
            player = playerFactory.create(contentInfo)
            isPlayerReleased = false
        } catch (e: UnsupportedDrmException) {
            (playbackFragment as? PlayerExceptionListener)?.onDrmError()
            return
        } catch (e: NotSupportedContentTypeException) {
            (playbackFragment as? PlayerExceptionListener)?.onUnsupportedContentType()
            return
        }

        // The bitrate is applied to each newly created player from the saved preference; see
        // chooseBitrate.
        player.bitrate = chooseBitrate()

        // Binds the new player only if a view is already attached; otherwise attachToPlayerView
        // binds it later.
        playerView?.apply {
            this.player = this@OldBasePlayerGlue.player
        }
    }

    /**
     * Releases glue's resources
     */
    open fun releaseGlue() {
        // Clears the timer first, then detaches, which also releases the media session and player,
        // and finally stops analytics.
        disposables.clear()
        detachFromPlayerView()
        analyticsListener?.onStop()
    }

    /**
     * @param playerView view which shows the player
     * @param stateChangedListener listen state change events
     * @param exceptionListener listen player exceptions
     * @param createPlayer recreates the player for the current content if it is already created
     */
    fun attachToPlayerView(
            playerView: PlayerView,
            stateChangedListener: PlayerView.PlayerStateChangedListener,
            exceptionListener: PlayerView.PlaybackExceptionListener,
            createPlayer: Boolean = true
    ) {
        Timber.d("attachToPlayerView")
        this.playerView = playerView
        // Only rebuilds when a player already exists; with no player yet, the view stays empty
        // until createPlayer runs. Rebuilding releases the old instance through createPlayer.
        if (isPlayerCreated && createPlayer) {
            contentInfo?.let { this.createPlayer(it) }
            playerView.player = player
        }

        playerView.apply {
            setPlayerStateChangedListener(this@OldBasePlayerGlue)
            setPlaybackExceptionListener(this@OldBasePlayerGlue)
        }

        this.stateChangedListener = stateChangedListener
        this.exceptionListener = exceptionListener

        // A null mode applies getDefaultAspectRatioMode and skips onAspectRatioModeChanged, so
        // attaching never reports a user change.
        applyAspectRatio(aspectRatioAction, null)
    }

    open fun detachFromPlayerView() {
        Timber.d("detachFromPlayerView")
        // The view is unhooked before releasePlayer runs, so the view no longer holds the player
        // and no more callbacks reach the glue.
        playerView?.apply {
            this.player = null
            setPlayerControlView(null)

            setPlaybackExceptionListener(null)
            setPlayerStateChangedListener(null)
        }

        playerView = null
        stateChangedListener = null
        exceptionListener = null

        releaseMediaSession()
        releasePlayer()
    }

    /**
     * Releases player instance
     */
    fun releasePlayer() {
        // Guards only against a never-assigned player; the field keeps the released instance.
        if (isPlayerCreated) {
            Timber.d("Release player for ${contentInfo}")

            player.release()
            isPlayerReleased = true
            playerView?.player = null
        }
    }

    fun setVolume(volume: Float) {
        // Ignored before any player exists.
        if (isPlayerCreated) {
            player.setVolume(volume)
        }
    }

    /**
     * Restarts playback
     */
    fun restartPlayback() {
        // Reads player directly, so createPlayer must have succeeded first. The position is saved
        // before reloading and restored afterwards; for example, restarting at 90000 ms reloads
        // the content and seeks back to 90000.
        val currentPosition = player.currentPosition

        val contentInfo = getCurrentContentInfo()
        if (contentInfo.url.isNotEmpty()) {
            player.loadContent(contentInfo)
            player.seekTo(currentPosition)
            player.playWhenReady = true
        } else {
            // The empty-URL branch casts the fragment to TvChannelFragment, which throws
            // ClassCastException for any other fragment type.
            UtcDates.t2(
                playbackFragment as TvChannelFragment,
                context.getString(R.string.error_uri),
                null,
                2,
                null
            )
        }
    }

    fun refreshControlsRow() {
        controlsRow?.secondaryActionsAdapter?.apply {
            UtcDates.I1(this)
        }
    }

    fun releaseMediaSession() {
        Timber.d("Media session being released!")
        // Deactivates before release; nulling the field makes setPlaybackState a no-op and lets
        // initMediaSession build a fresh session.
        mediaSession?.apply {
            isActive = false
            release()
            mediaSession = null
        }
    }

    /**
     * Defines the user behaviour on starting playback event.
     */
    protected open fun startPlayback() {
        val adapter = controlsRow?.secondaryActionsAdapter
        // The cast throws if setupControlsRowAndPresenter has not installed the adapter yet.
        addDebugInfoAction(adapter as ArrayObjectAdapter)
        analyticsListener?.onPlay()
        setPlaybackState(PlaybackState.STATE_PLAYING)
        onMetadataChanged()
        onStateChanged()
        updateProgress()
    }

    /**
     * Rewind and fast-forward are consumed here as one seek step, and the row is refreshed to show
     * the pending target. All other actions go to the superclass.
     */
    override fun onAction(action: Action?, event: KeyEvent?): Boolean = when (action) {
        is RewindAction, is FastForwardAction -> {
            seekHandler.seekStep(
                if (action is FastForwardAction) SeekHandler.Direction.FAST_FORWARD
                else SeekHandler.Direction.REWIND
            )
            updateProgress() // refresh current position in row
            true
        }
        else -> super.onAction(action, event)
    }

    protected open fun seekToPosition(position: Int) {
        // The Int position in milliseconds is widened to Long; subclasses may override this to
        // redirect seeks.
        player.seekTo(position.toLong())
    }

    /**
     * Returns 0 without a player. While a seek is pending in range, the pending target is shown
     * instead of the player's lagging position.
     */
    override fun getCurrentPosition(): Int {
        if (!isPlayerCreated) return 0
        return if (seekHandler.isPendingPositionInRange()) {
            seekHandler.pendingPosition
        } else {
            player.currentPosition.toInt()
        }
    }

    /**
     * The player's Long duration is narrowed to Int; without a player the result is 0.
     */
    override fun getMediaDuration(): Int =
            if (isPlayerCreated) player.duration.toInt() else 0

    override fun getMediaArt(): Drawable? = null

    /**
     * Picks the pause icon while playing and the play icon otherwise.
     */
    override fun getCurrentSpeedId(): Int =
            if (isPlaying) {
                PlaybackControlsRow.PlayPauseAction.PAUSE
            } else {
                PlaybackControlsRow.PlayPauseAction.PLAY
            }

    override fun isSeeking(): Boolean {
        return seekHandler.isPendingPositionInRange()
    }

    override fun getSeekRange(): IntRange {
        // Without a player the range is 0..0, since getMediaDuration returns 0.
        return 0..getMediaDuration()
    }

    override fun getOffset(): Long {
        // Analytics sees the same position as the row, including a pending seek target.
        return getCurrentPosition().toLong()
    }

    /**
     * Playback counts as non-live unless a subclass says otherwise.
     */
    override fun isLive(): Boolean = false

    /**
     * Seeking never pauses playback here, in either direction.
     */
    override fun shouldPauseSeek(direction: SeekHandler.Direction): Boolean {
        return false
    }

    /**
     * Enables the progress updates if enabled is true, otherwise stops them.
     */
    override fun enableProgressUpdating(enabled: Boolean) {
        Timber.d("enableProgressUpdating: $enabled")
        // Stopping cancels only queued UPDATE_PROGRESS messages; enabling asks the handler to
        // schedule the next update.
        if (!enabled) {
            glueUpdateHandler.removeMessages(UPDATE_PROGRESS)
        } else {
            glueUpdateHandler.scheduleUpdate()
        }
    }

    /**
     * Seeks to pending position and updates current progress
     */
    override fun applySeekPosition(pendingPosition: Int) {
        // Goes through seekToPosition so subclass overrides apply, then refreshes the row.
        seekToPosition(pendingPosition)
        updateProgress()
    }

    /**
     * Resumes playback.
     */
    fun resumePlayback() {
        // A no-op without a player. Unlike pause, it sends no analytics call.
        if (!isPlayerCreated) return
        player.playWhenReady = true
        setPlaybackState(PlaybackState.STATE_PLAYING)
        onStateChanged()
    }

    override fun pause() {
        // Acts only while playing, so pausing an already paused or idle player sends no duplicate
        // analytics pause.
        if (isPlaying) {
            player.playWhenReady = false
            setPlaybackState(PlaybackState.STATE_PAUSED)
            analyticsListener?.onPause()
            onStateChanged()
        }
    }

    override fun onActionClicked(action: Action) {
        // onAction runs first, so rewind and fast-forward have already seeked when analytics
        // onRewind fires.
        onAction(action, null)
        Timber.d("onActionClicked $action")
        when (action) {
            is RewindAction, is FastForwardAction -> {
                analyticsListener?.onRewind()
            }
            is AspectRatioAction -> {
                playerView?.apply {
                    // Toggles the mode: a checked action (16:9) switches to 4:3, and
                    // applyAspectRatio then unchecks it. The next click switches back to 16:9.
                    applyAspectRatio(
                            action,
                            if (action.isChecked) AspectRatioMode.ASPECT_RATIO_4_3
                            else AspectRatioMode.ASPECT_RATIO_16_9
                    )
                    refreshControlsRow()
                }
            }
            is ShowDebugInfoAction -> {
                playerView?.apply {
                    // Flips the debug overlay's visibility; it is ignored while no view is
                    // attached.
                    if (isDebugViewVisible) {
                        hideDebugView()
                    } else {
                        showDebugView()
                    }
                }
            }
        }
    }

    override fun updateProgress() {
        super.updateProgress() // refresh current progress
        if (isPlayerCreated) {
            // The buffered position is pushed after the superclass refresh; it is skipped while no
            // player exists.
            controlsRow.bufferedPosition = player.bufferedPosition
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The ready callback is consumed before forwarding, so a listener that sets a new callback
        // is not fired by this same event.
        if (playbackState == Player.STATE_READY) {
            readyCallback?.invoke()
            readyCallback = null
        }
        stateChangedListener?.onPlayerStateChanged(playWhenReady, playbackState)
        this@OldBasePlayerGlue.onStateChanged()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // The analytics status timer stops before the caller's listener sees the error.
        analyticsListener?.stopStatusTimer()
        exceptionListener?.onPlayerError(error)
    }

    override fun onPlayerEvent(state: Int) {
        analyticsListener?.apply {
            // Only one state value maps to analytics onPlay; all others are ignored.
            when (state) {
                1 -> onPlay()
            }
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // The hide timer restarts after every key, whether or not the superclass handled it.
        val handled = super.onKey(v, keyCode, event)
        scheduleHideControls()
        return handled
    }

    fun scheduleHideControls() {
        // When not playing, nothing is cleared or scheduled. When playing, clearing first leaves
        // at most one hide timer pending, so rapid calls keep pushing the hide three seconds
        // later.
        if (isPlaying) {
            disposables.clear()
            val disposable = Observable
                .timer(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    playbackFragment.hideControlsOverlay(true)
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            UtcDates.g(disposable, disposables)
        }
    }

    /**
     * Updates the playback state of the media session
     */
    fun setPlaybackState(state: Int) {
        // Without a session, nothing is published and the hide timer is not restarted.
        if (mediaSession == null) {
            return
        }

        // The position comes from getCurrentPosition at normal speed. The same fixed action set is
        // advertised in every state.
        val stateBuilder = PlaybackState.Builder()
                .setState(state, currentPosition.toLong(), 1.0f)
                .setActions(
                    PlaybackState.ACTION_PAUSE or
                        PlaybackState.ACTION_PLAY or
                        PlaybackState.ACTION_REWIND or
                        PlaybackState.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackState.ACTION_SKIP_TO_NEXT or
                        PlaybackState.ACTION_FAST_FORWARD
                )

        mediaSession?.setPlaybackState(stateBuilder.build())

        // Entering the playing state starts the auto-hide countdown.
        if (state == PlaybackState.STATE_PLAYING) {
            scheduleHideControls()
        }
    }

    /**
     * Called when the user selects a new aspect ratio mode.
     */
    open fun onAspectRatioModeChanged(aspectRatioMode: AspectRatioMode) {
        // nothing by default
    }

    /**
     * Adds the debug info action to the secondary actions in debug builds.
     */
    open fun addDebugInfoAction(adapter: ArrayObjectAdapter) {
        // Only debug builds add the debug action.
        if (BuildConfig.DEBUG) {
            adapter.add(debugInfoAction)
        }
    }

    /**
     * Shortcut for [BaseWinkPlayer.uri]
     */
    fun getPlayerUri(): String = uri.orEmpty()

    /**
     * Shortcut for [BaseWinkPlayer.getManifestBaseUri]
     */
    fun getManifestBaseUri(): String = manifestBaseUri

    /**
     * The stored preference is compared with each profile in turn; any other value, including an
     * unknown one, falls back to AUTO.
     */
    protected open fun chooseBitrate(): TvBitrate =
            when (MainPreferences.tvBitrate.get()) {
                HIGH().profile -> HIGH()
                MIDDLE().profile -> MIDDLE()
                LOW().profile -> LOW()
                else -> AUTO()
            }

    fun applyAspectRatio(action: AspectRatioAction, newMode: AspectRatioMode?) {
        // Does nothing while no view is attached. The action's checked state always mirrors
        // whether 16:9 ends up applied.
        playerView?.apply {
            newMode?.let { onAspectRatioModeChanged(it) }
            val aspectRatioMode = newMode ?: getDefaultAspectRatioMode()
            setAspectRatioMode(aspectRatioMode)
            action.isChecked = aspectRatioMode == AspectRatioMode.ASPECT_RATIO_16_9
        }
    }

    companion object {
        /**
         * The message id that enableProgressUpdating removes from glueUpdateHandler.
         */
        private const val UPDATE_PROGRESS = 1
    }

    /**
     * Receives the fragment's fade-in and fade-out events through the listener set up in init.
     */
    interface PlayerControlsListener {
        fun onFadeInComplete()
        fun onFadeOutComplete()
    }

    /**
     * Optionally implemented by the playback fragment; createPlayer reaches it through a safe
     * cast, so other fragments get no notice.
     */
    interface PlayerExceptionListener {
        fun onDrmError()
        fun onUnsupportedContentType()
    }

    interface SyncMediaPositionListener {
        fun onSyncPositionChanged(currentPosition: Int)
        fun onSyncStateChanged(needSync: Boolean)
        fun onPlayWhenReadyChanged(playWhenReady: Boolean)
    }
}
