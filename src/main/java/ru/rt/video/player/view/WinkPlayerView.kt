package ru.rt.video.player.view

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.quadenex.viewrightplayer2.ui.views.PlayerControlView
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.R
import ru.rt.video.player.controller.WinkPlayerController

/**
 * Player surface that VideoService attaches into the app's container: the video, the double-tap
 * rewind feedback, volume/brightness swipes and the debug info. The controls (if the UI mode has
 * them) are a separate WinkPlayerControlView handed in with [setPlayerControlView].
 */
class WinkPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val listeners = WinkPlayerViewListeners()

    lateinit var playerController: WinkPlayerController

    /** The video is rendered on this view's surface while the player is set. */
    var player: BaseWinkPlayer? = null
        set(value) {
            field?.clearVideoSurfaceView(surfaceView)
            debugTextViewHelper?.stop()
            debugTextViewHelper = null
            field = value
            value?.setVideoSurfaceView(surfaceView)
        }

    private var controlView: WinkPlayerControlView? = null
    val playerControlView: WinkPlayerControlView?
        get() = controlView

    /** Taps show the controls only while this is set. */
    var controlsEnabled = true
    /** A tap on shown controls hides them only while this is set. */
    var hideOnTouch = true
    var showTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS

    private val contentFrame: AspectRatioFrameLayout
    private val surfaceView: SurfaceView
    private val debugView: TextView
    private var debugTextViewHelper: DebugTextViewHelper? = null
    private val viewCache = SparseArray<View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.wink_player_view, this)
        contentFrame = findViewById(R.id.winkPlayerContentFrame)!!
        surfaceView = findViewById(R.id.winkPlayerSurface)!!
        debugView = findViewById(R.id.winkPlayerDebugInfo)!!
    }

    fun setPlayerControlView(controlView: WinkPlayerControlView) {
        this.controlView = controlView
        controlView.setShowTimeoutMs(showTimeoutMs)
    }

    /** The view with [id] inside this player view; looked up once, then kept. */
    fun findViewCached(id: Int): View? =
        viewCache.get(id) ?: findViewById<View>(id)?.also { viewCache.put(id, it) }

    fun showControls(animate: Boolean) {
        if (!controlsEnabled) return
        controlView?.apply {
            if (animate) {
                alpha = 0f
                show()
                animate().alpha(1f).setDuration(CONTROLS_FADE_MS).start()
            } else {
                show()
            }
        }
    }

    fun hideControls() {
        controlView?.hide()
    }

    fun showDebugView() {
        val player = player ?: return
        if (debugTextViewHelper == null) {
            debugTextViewHelper = DebugTextViewHelper(player, debugView)
        }
        debugTextViewHelper?.start()
        debugView.visibility = VISIBLE
    }

    fun hideDebugView() {
        debugTextViewHelper?.stop()
        debugView.visibility = GONE
    }

    fun isDebugViewVisible(): Boolean = debugView.visibility == VISIBLE

    /** As in PlayerView: 16:9 fixes the width, 4:3 the height; AUTO fits the video in. */
    fun setAspectRatioMode(mode: AspectRatioMode) {
        contentFrame.resizeMode = when (mode) {
            AspectRatioMode.ASPECT_RATIO_16_9 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            AspectRatioMode.ASPECT_RATIO_4_3 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            AspectRatioMode.ASPECT_RATIO_AUTO -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }

    /** A vertical swipe by [distance] px changes the music volume by one step in its direction. */
    fun adjustVolume(distance: Float) {
        if (distance == 0f) return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (distance > 0) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI
        )
    }

    /** A vertical swipe by [distance] px changes the window brightness by distance / view height. */
    fun adjustBrightness(distance: Float) {
        val window = (context as? Activity)?.window ?: return
        val attributes = window.attributes
        val current = if (attributes.screenBrightness < 0) DEFAULT_BRIGHTNESS else attributes.screenBrightness
        attributes.screenBrightness = (current + distance / height.coerceAtLeast(1)).coerceIn(MIN_BRIGHTNESS, 1f)
        window.attributes = attributes
    }

    /** Shows [view] at once and fades it out. */
    fun flashViewAlpha(view: View) {
        view.animate().cancel()
        view.alpha = 1f
        view.animate().alpha(0f).setStartDelay(FLASH_HOLD_MS).setDuration(FLASH_FADE_MS).start()
    }

    /** Plays the ripple of [view] from the touch point. */
    fun forceRipple(view: View?, x: Float, y: Float) {
        view ?: return
        view.background?.setHotspot(x, y)
        view.isPressed = true
        view.isPressed = false
    }

    companion object {
        private const val CONTROLS_FADE_MS = 300L
        private const val FLASH_HOLD_MS = 400L
        private const val FLASH_FADE_MS = 300L
        private const val DEFAULT_BRIGHTNESS = 0.5f
        private const val MIN_BRIGHTNESS = 0.01f
    }
}
