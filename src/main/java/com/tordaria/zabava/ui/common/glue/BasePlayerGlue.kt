package com.tordaria.zabava.ui.common.glue

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.media.CustomPlaybackControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomPlaybackControlsRowPresenter
import androidx.leanback.widget.DisablePlaybackControlsRow.FastForwardAction
import androidx.leanback.widget.DisablePlaybackControlsRow.RewindAction
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.tordaria.zabava.ui.common.glue.actions.AspectRatioAction
import com.tordaria.zabava.ui.common.glue.actions.ShowDebugInfoAction
import com.tordaria.zabava.ui.tvcard.SecondaryButtonPresenterSelector
import com.tordaria.zabava.utils.CorePreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import ru.rt.video.app.analytic.helpers.MediaPlaybackLiveProvider
import ru.rt.video.app.analytic.helpers.MediaPlaybackOffsetProvider
import ru.rt.video.player.controller.IWinkPlayerController
import ru.rt.video.player.mediator.IWinkPlayerViewMediator
import ru.rt.video.player.service.IVideoService
import timber.log.Timber

/**
 * Controls hide three seconds after the last key press or fade, only while playing.
 */
private const val CONTROLS_VISIBILITY_AUTO_HIDE_DELAY_SECONDS = 3L

/**
 * Every player read falls back to 0, false or an empty string when videoService or its controller
 * is null.
 */
abstract class BasePlayerGlue(
    context: Context,
    val playbackFragment: PlaybackSupportFragment,
    val callback: Callback,
    val preferences: CorePreferences
) : CustomPlaybackControlGlue(context, intArrayOf(1, 2, 3, 4)),
    MediaPlaybackOffsetProvider,
    MediaPlaybackLiveProvider,
    SeekHandler.Callback {

    var videoService: IVideoService? = null

    /**
     * Runs once and is then cleared when the player next reports READY (see GlueStateListener).
     */
    var pendingAction: (() -> Unit)? = null

    internal val aspectRatioAction = AspectRatioAction(context).apply {
        // Checked means 16:9, the same rule setAspectRatio applies.
        isChecked = true // ASPECT_RATIO_16_9 by default
    }
    protected val debugInfoAction = ShowDebugInfoAction(context)

    /**
     * Handlers hold the glue weakly so their queued messages don't keep a released glue alive.
     */
    private val updateHandler by lazy { GlueUpdateHandler(WeakReference(this)) }
    protected val seekHandler by lazy { SeekHandler(WeakReference(this)) }
    protected var disposables = CompositeDisposable()

    init {
        isFadingEnabled = true
        playbackFragment.fadeCompleteListener =
            object : PlaybackSupportFragment.OnFadeCompleteListener() {
                override fun onFadeInComplete() {
                    // Each completed fade schedules a new hide timer.
                    scheduleHideControls()
                }
            }
    }

    override fun getSeekRange(): IntRange {
        // Seeking is limited to 0..duration; with no controller this is 0..0.
        return 0..getMediaDuration()
    }

    override fun updateProgress() {
        super.updateProgress()

        // The buffered position is refreshed after the base update, and skipped when there is no
        // controller.
        videoService?.controller?.also { controller ->
            controlsRow.setBufferedPosition(controller.bufferedPosition)
        }
    }

    fun setupControlsRowAndPresenter(): CustomPlaybackControlsRowPresenter {
        super.onCreateControlsRowAndPresenter()
        val secondaryActionsAdapter =
            ArrayObjectAdapter(SecondaryButtonPresenterSelector())
        controlsRow?.secondaryActionsAdapter = secondaryActionsAdapter

        val presenter = customRowPresenter
        presenter.setBrandColor(UtcDates.r0(context, ru.rt.video.vod.tv.R.color.medium_jungle_green))
        presenter.progressColor = UtcDates.r0(context, ru.rt.video.vod.tv.R.color.paris)
        presenter.hasProgressColor = true
        host.setPlaybackRowPresenter(customRowPresenter)
        host.setPlaybackRow(controlsRow)
        return customRowPresenter
    }

    internal fun getMasterPlaylist(): String {
        return videoService?.controller?.masterPlaylist ?: ""
    }

    internal fun getStreamUrl(): String {
        return videoService?.controller?.source ?: ""
    }

    internal open fun isPlayerPlaying(): Boolean {
        return videoService?.controller?.isPlayWhenReady ?: false
    }

    override fun enableProgressUpdating(start: Boolean) {
        val message = "enableProgressUpdating: $start"
        Timber.d(message)
        // Stopping removes the queued update message; starting replaces any queued one.
        if (!start) {
            updateHandler.removeMessages(1)
        } else {
            updateHandler.scheduleUpdate()
        }
    }

    override fun pause() {
        videoService?.controller?.apply {
            // Pauses only when play-when-ready is set, so repeated calls do nothing.
            if (isPlayWhenReady) pause()
        }
    }

    override fun getCurrentSpeedId(): Int {
        return if (isPlayerPlaying()) 1 else 0
    }

    override fun getMediaArt(): Drawable? {
        return null
    }

    override fun getSupportedActions(): Long {
        return INTERESTED_ACTIONS
    }

    override fun onAction(action: Action?, keyCode: KeyEvent?): Boolean {
        // Rewind and fast-forward step through seekHandler and refresh at once; returning true
        // means the base glue never handles them.
        return if (action is RewindAction) {
            seekHandler.seekStep(SeekHandler.Direction.REWIND)
            updateProgress()
            true
        } else if (action is FastForwardAction) {
            seekHandler.seekStep(SeekHandler.Direction.FAST_FORWARD)
            updateProgress()
            true
        } else super.onAction(action, keyCode)
    }

    override fun onActionClicked(action: Action) {
        // Seek actions are already stepped here, so the when below skips them.
        onAction(action, null)

        Timber.d("onActionClicked $action")

        when (action) {
            is RewindAction, is FastForwardAction -> {
                // do nothing
            }
            is com.tordaria.zabava.ui.common.glue.actions.AspectRatioAction -> {
                videoService?.let {
                    // The mode follows the checked state at click time and is saved to
                    // preferences.
                    val isFourThreeMode = action.isChecked
                    val mode = if (isFourThreeMode) AspectRatioMode.ASPECT_RATIO_4_3
                    else AspectRatioMode.ASPECT_RATIO_16_9
                    setAspectRatio(action, mode)
                    controlsRow?.secondaryActionsAdapter?.let { adapter -> UtcDates.I1(adapter) }
                }
            }
            is ShowDebugInfoAction -> {
                videoService?.viewMediator?.let {
                    if (it.isShown()) it.hide() else it.show()
                }
            }
        }
    }

    override fun getMediaDuration(): Int {
        return videoService?.controller?.duration?.toInt() ?: 0
    }

    override fun isSeeking(): Boolean {
        return seekHandler.isPendingPositionInRange()
    }

    override fun getCurrentPosition(): Int {
        val currentPositionInPlayer = videoService?.controller?.currentPosition?.toInt() ?: 0

        // While a step seek is pending and in range, its target is shown instead of the player's
        // position.
        return if (seekHandler.isPendingPositionInRange()) seekHandler.pendingPosition
        else currentPositionInPlayer
    }

    override fun applySeekPosition(position: Int) {
        videoService?.controller?.seekTo(position.toLong())
        // Refreshes at once so the controls don't wait for the next periodic update.
        updateProgress()
    }

    override fun shouldPauseSeek(direction: SeekHandler.Direction): Boolean {
        // Seek stepping never pauses playback in this glue.
        return false
    }

    override fun getOffset(): Long {
        // The analytics offset matches the displayed position, including a pending seek target.
        return getCurrentPosition().toLong()
    }

    companion object {
        private const val INTERESTED_ACTIONS = 224L
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any key restarts the hide timer; the base result is returned unchanged.
        return super.onKey(v, keyCode, event).also { scheduleHideControls() }
    }

    private fun scheduleHideControls() {
        // When paused, no hide timer is started.
        if (isPlayerPlaying()) {
            disposables.clear()
            val disposable = Observable.timer(
                CONTROLS_VISIBILITY_AUTO_HIDE_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
            )
                .subscribe(
                    Consumer { playbackFragment.hideControlsOverlay(true) }
                )
            UtcDates.g(disposable, disposables)
        }
    }

    fun setAspectRatio(action: AspectRatioAction, mode: AspectRatioMode? = null) {
        // Without a viewMediator nothing is applied or saved.
        videoService?.viewMediator?.also {
            if (mode != null) preferences.vodPlayerAspectRatio.putEnum(mode)
            // A null mode reapplies the saved one, defaulting to 16:9.
            val readMode = mode ?: preferences.vodPlayerAspectRatio.getEnum(
                AspectRatioMode::class.java,
                AspectRatioMode.ASPECT_RATIO_16_9
            )
            it.setAspectRatioMode(readMode)
            action.isChecked = readMode == AspectRatioMode.ASPECT_RATIO_16_9
        }
    }

    /**
     * This glue always reports non-live playback.
     */
    override fun isLive(): Boolean = false

    interface Callback {
        val playerViewContainer: ViewGroup
        fun attachPlayer(
            playerController: IWinkPlayerController,
            playerViewMediator: IWinkPlayerViewMediator
        )
    }

    /**
     * Follows the prepared player (state and errors) and hands it with its view to the callback;
     * the saved aspect ratio is applied to the new view.
     */
    fun attachToPlayerView(playerController: IWinkPlayerController, playerViewMediator: IWinkPlayerViewMediator) {
        playerController.listeners.playerStateListeners += GlueStateListener(this)
        playerController.listeners.playbackExceptionListeners += PlaybackExceptionListener(this)
        callback.attachPlayer(playerController, playerViewMediator)
        setAspectRatio(aspectRatioAction)
    }
}
