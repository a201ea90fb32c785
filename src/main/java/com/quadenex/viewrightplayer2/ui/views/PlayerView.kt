/*
 * Hosts video playback for an ExoPlayer instance and lays a fading play/pause, skip and
 * volume/brightness overlay on top of it. The init block reads XML attributes, inflates the
 * layout, builds a SurfaceView or TextureView inside the aspect-ratio content frame, and settles
 * which CustomPlayerControlView to use. Assigning player runs onPlayerChanged, which moves the
 * video output and a fresh ComponentsEventHandler from the old player to the new one. That handler
 * then forwards player events to the optional listeners and keeps artwork, aspect ratio and the
 * play/pause button in step. Overlay visibility is tracked in playerControlsIsVisible, whose
 * observer shows or hides the buttons.
 */
package com.quadenex.viewrightplayer2.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.video.VideoSize
import com.quadenex.viewrightplayer2.R
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar

import java.lang.ref.WeakReference

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

import timber.log.Timber

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0),
    CustomPlayerControlView.PlayerControlsStateListener {
    /**
     * Runs on every assignment, even when the value stays the same, and first resets the
     * play/pause icon without animation. The buttons appear only when the flag is true and the
     * progress bar is GONE. The skip buttons also need skipControlsActions, otherwise the early
     * return leaves them as they were. Any other case hides all three buttons.
     */
    private val playerControlsIsVisibleProperty =
        Delegates.observable(false) { property, oldValue: Boolean, newValue: Boolean ->
            updatePlayPauseButton(false)
            if (newValue && findViewById<ProgressBar>(R.id.playerProgress)!!.visibility == View.GONE) {
                playPauseButton?.visibility = VISIBLE
                if (skipControlsActions == null) return@observable
                findViewById<ImageView>(R.id.skipNext)?.visibility = VISIBLE
                findViewById<ImageView>(R.id.skipPrev)?.visibility = VISIBLE
            } else {
                playPauseButton?.visibility = INVISIBLE
                findViewById<ImageView>(R.id.skipNext)?.visibility = INVISIBLE
                findViewById<ImageView>(R.id.skipPrev)?.visibility = INVISIBLE
            }
        }
    /**
     * Written only inside this class, by the overlay fade start and end actions.
     */
    var playerControlsIsVisible by playerControlsIsVisibleProperty
        private set
    /**
     * Both animated drawables are created on first use and reused afterwards, which is why
     * updatePlayPauseButton mutates them before starting.
     */
    private val animPauseToPlayLazy = lazy { AnimatedVectorDrawableCompat.create(context, R.drawable.player_pause_to_play) }
    private val animPlayToPauseLazy = lazy { AnimatedVectorDrawableCompat.create(context, R.drawable.player_play_to_pause) }
    private val animPauseToPlay by animPauseToPlayLazy
    private val animPlayToPause by animPlayToPauseLazy
    /**
     * Holds the fade-out started by MessageHandler so the volume/brightness icon click can cancel
     * it before fading the control back in.
     */
    private var hideAnimator: ViewPropertyAnimator? = null
    var shouldShowControllerOnTouch = true
    /**
     * Each assignment goes to onPlayerChanged, which returns at once when the new player equals
     * the old one.
     */
    private val playerProperty: ReadWriteProperty<Any?, SimpleExoPlayer?> =
        Delegates.observable(null) { _, old, new -> onPlayerChanged(old, new) }
    var player by playerProperty

    /**
     * Valid only in texture mode: both the getter and the setter throw
     * InvalidSurfaceUsageException when a SurfaceView is in use. The setter requires a non-null
     * texture.
     */
    var surfaceTexture: SurfaceTexture?
        get() = if (surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
            (surfaceView as TextureView?)?.surfaceTexture
        } else {
            throw InvalidSurfaceUsageException()
        }
        set(texture) {
            if (surfaceType != SURFACE_TYPE_TEXTURE_VIEW) {
                throw InvalidSurfaceUsageException()
            }
            (surfaceView as TextureView?)?.setSurfaceTexture(texture!!)
        }

    /**
     * Reports whether the TextureView already has a texture to render into, and is false before
     * setSurfaceType has created the view.
     */
    val surfaceTextureAvailable: Boolean
        get() = if (surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
            (surfaceView as TextureView?)?.isAvailable ?: false
        } else {
            throw InvalidSurfaceUsageException()
        }

    /**
     * An external listener that receives every callback forwarded by the internal TextureView
     * listener. A non-null return from its onSurfaceTextureDestroyed decides whether the player's
     * surface is cleared.
     */
    var surfaceTextureListener: TextureView.SurfaceTextureListener? = null
        get() = if (surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
            field
        } else {
            throw InvalidSurfaceUsageException()
        }
        set(listener) {
            if (surfaceType != SURFACE_TYPE_TEXTURE_VIEW) {
                throw InvalidSurfaceUsageException()
            }
            field = listener
        }
    /**
     * Default resize mode and aspect ratio, which the XML attributes can override. aspectRatio is
     * later replaced by each video size change and read by setAspectRatioMode.
     */
    private var scaleMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    private var aspectRatio = 1.6f

    /**
     * Whether the controller is shown indefinitely while playback has not started, has ended or is paused.
     */
    var autoShow = false

    /**
     * The show timeout handed to the controller contained in the player view.
     */
    var showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS
    /**
     * Either SURFACE_TYPE_SURFACE_VIEW or SURFACE_TYPE_TEXTURE_VIEW, and it picks which view
     * setSurfaceType builds.
     */
    private var surfaceType = SURFACE_TYPE_SURFACE_VIEW

    private var hideOnTouch = true
    private var debugTextViewHelper: DebugTextViewHelper? = null
    /**
     * Each lazy pair defers findViewById until first use. A lazy keeps whatever it gets, null
     * included, so the first access must come after the layout is inflated in init.
     */
    private val contentFrameLazy = lazy { findViewById<AspectRatioFrameLayout>(R.id.playerContentFrame) }
    private val contentFrame get() = contentFrameLazy.value
    private val playerControlsOverlayLazy = lazy { findViewById<View>(R.id.playerControlsOverlay) }
    private val playerControlsOverlay get() = playerControlsOverlayLazy.value
    private val playPauseButtonLazy = lazy { findViewById<ImageView>(R.id.playPause) }
    private val playPauseButton get() = playPauseButtonLazy.value
    private val skipNextButtonLazy = lazy { findViewById<ImageView>(R.id.skipNext) }
    private val skipNextButton get() = skipNextButtonLazy.value
    private val skipPrevButtonLazy = lazy { findViewById<ImageView>(R.id.skipPrev) }
    private val skipPrevButton get() = skipPrevButtonLazy.value
    private val volumeBrightnessControlProgressLazy =
        lazy { findViewById<RoundCornerProgressBar>(R.id.volumeBrightnessControlProgressbar) }
    private val volumeBrightnessControlProgress
        get() = volumeBrightnessControlProgressLazy.value
    private val volumeBrightnessControlLazy = lazy { findViewById<View>(R.id.volumeBrightnessControl) }
    private val volumeBrightnessControl get() = volumeBrightnessControlLazy.value
    private val volumeBrightnessControlIconLazy = lazy { findViewById<ImageView>(R.id.volumeBrightnessControlIcon) }
    val volumeBrightnessControlIcon get() = volumeBrightnessControlIconLazy.value
    /**
     * Throws on first access if the layout has no debug text view.
     */
    private val tvDebugViewLazy = lazy { findViewById<TextView>(R.id.tvDebugInfo)!! }
    private val tvDebugView get() = tvDebugViewLazy.value

    /**
     * The video view that setSurfaceType currently has in contentFrame, either a SurfaceView or a
     * TextureView.
     */
    private var surfaceView: View? = null
    /**
     * Used only in texture mode: it wraps the TextureView's SurfaceTexture and is the surface
     * handed to the player.
     */
    protected var surface: Surface? = null

    var controller: CustomPlayerControlView? = null
    var artworkView: ImageView? = null
    /**
     * A new instance is made for every player assigned, and onPlayerChanged removes it from the
     * outgoing player.
     */
    private var componentsEventHandler: ComponentsEventHandler? = null
    private var playerStateChangedListener: PlayerStateChangedListener? = null
    private var playbackExceptionListener: PlaybackExceptionListener? = null
    var playerControlAnimationListener: PlayerControlAnimationListener? = null
    @JvmField var skipControlsActions: IPlayerSkipControlsActions? = null
    private var playerPositionDiscontinuityListener: PlayerPositionDiscontinuityListener? = null
    /**
     * The volume/brightness icon steps through NONE, VOLUME, BRIGHTNESS, then back to NONE.
     * MessageHandler sets it back to NONE when its fade-out ends.
     */
    @JvmField var brightnessVolumeControlState: BrightnessVolumeControlState = BrightnessVolumeControlState.NONE

    init {
        // The handler holds this view only through a weak reference.
        val handler = MessageHandler(this)
        if (!isInEditMode) {
            val playerLayoutId = R.layout.player_view


            // The typed array is recycled in finally, so it is released even when a read throws.
            // Every read falls back to the current field value or the given default.
            val attributesArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0)
            var loadedLayoutId: Int
            var controllerLayoutId: Int
            var useController: Boolean
            try {
                scaleMode = attributesArray.getInt(R.styleable.PlayerView_scaleMode, scaleMode)
                aspectRatio = attributesArray.getFloat(R.styleable.PlayerView_aspectRatio, aspectRatio)
                autoShow = attributesArray.getBoolean(R.styleable.PlayerView_autoShow, autoShow)
                showTimeoutMs = attributesArray.getInt(R.styleable.PlayerView_showTimeout, showTimeoutMs)
                hideOnTouch = attributesArray.getBoolean(R.styleable.PlayerView_hideOnTouch, hideOnTouch)
                surfaceType = attributesArray.getInt(R.styleable.PlayerView_surfaceType, surfaceType)

                // The controller layout id falls back to -1, which later means the default
                // CustomPlayerControlView is built in code.
                loadedLayoutId = attributesArray.getResourceId(R.styleable.PlayerView_layoutId, playerLayoutId)
                controllerLayoutId = attributesArray
                    .getResourceId(R.styleable.PlayerView_controllerLayoutId, -1)
                useController = attributesArray.getBoolean(R.styleable.PlayerView_use_controller, true)

            } finally {
                attributesArray.recycle()
            }

            // Inflates straight into this view. It has to run before setSurfaceType and the lazy
            // lookups, because those look for children of this layout.
            LayoutInflater.from(context).inflate(loadedLayoutId, this)
            // These devices need a TextureView to render video
            if (Build.BRAND.equals("XIAOMI", true)
                && Build.MODEL.equals("MIBOX3", true)
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || (Build.BRAND.equals("samsung", true)
                        && Build.MODEL.equals("SM-T285", true)
                        && Build.VERSION.SDK_INT == 22)
            ) {
                Timber.d("WARNING: Use textureview!!!")
                setSurfaceType(SURFACE_TYPE_TEXTURE_VIEW)
            } else {
                setSurfaceType(surfaceType)
            }

            // A controller already present in the layout is used as it is. If there is none, the
            // placeholder is swapped for an inflated or code-built controller at the same child
            // index, which keeps its place in the drawing order. With useController false the
            // placeholder is only removed.
            val customController = findViewById<CustomPlayerControlView>(R.id.playerController)
            val controllerPlaceholder = findViewById<View>(R.id.playerControllerPlaceholder)

            artworkView = findViewById(R.id.playerArtwork)
            if (customController != null) {
                controller = customController
            } else if (controllerPlaceholder != null) {
                val parent = controllerPlaceholder.parent as ViewGroup
                if (useController) {
                    controller = if (controllerLayoutId != -1) {
                        LayoutInflater.from(context).inflate(controllerLayoutId, null) as CustomPlayerControlView
                    } else {
                        CustomPlayerControlView(context, null, 0)
                    }
                    val index = parent.indexOfChild(controllerPlaceholder)
                    parent.removeView(controllerPlaceholder)
                    parent.addView(controller, index)
                } else {
                    controller = null
                    parent.removeView(controllerPlaceholder)
                }
            }
            // Registers this view so it receives the controller's onAttached and onDetached
            // callbacks.
            controller?.apply {
                stateListeners.add(this@PlayerView)
            }

            // Without a controller the show timeout is forced to 0.
            if (controller == null) {
                showTimeoutMs = 0
            }

            // Each click moves the state on one step, for example NONE to VOLUME, VOLUME to
            // BRIGHTNESS, BRIGHTNESS to NONE. The first two steps cancel a pending fade-out and
            // fade the control in over 300 ms. The last step hides the icon and fades the control
            // out.
            volumeBrightnessControlIcon?.setOnClickListener {
                when (brightnessVolumeControlState) {
                    BrightnessVolumeControlState.NONE -> {
                        hideAnimator?.cancel()
                        brightnessVolumeControlState = BrightnessVolumeControlState.VOLUME
                        volumeBrightnessControlIcon?.setImageResource(R.drawable.player_volume)
                        volumeBrightnessControlIcon?.visibility = View.VISIBLE
                        volumeBrightnessControl?.animate()?.alpha(1f)?.setDuration(300)?.start()
                    }
                    BrightnessVolumeControlState.VOLUME -> {
                        hideAnimator?.cancel()
                        brightnessVolumeControlState = BrightnessVolumeControlState.BRIGHTNESS
                        volumeBrightnessControlIcon?.setImageResource(R.drawable.player_brightness)
                        volumeBrightnessControlIcon?.visibility = View.VISIBLE
                        volumeBrightnessControl?.animate()?.alpha(1f)?.setDuration(300)?.start()
                    }
                    BrightnessVolumeControlState.BRIGHTNESS -> {
                        brightnessVolumeControlState = BrightnessVolumeControlState.NONE
                        volumeBrightnessControlIcon?.visibility = View.INVISIBLE
                        volumeBrightnessControl?.animate()?.alpha(0f)?.setDuration(300)?.start()
                    }
                }
            }

            // The skip buttons do nothing while no IPlayerSkipControlsActions has been set.
            skipNextButton?.setOnClickListener {
                skipControlsActions?.onSkipNext()
            }

            skipPrevButton?.setOnClickListener {
                skipControlsActions?.onSkipPrevious()
            }
            // Starts with the overlay fading out. Its start action detaches the controller
            // listeners, marks the controls hidden and notifies the animation listener.
            playerControlsOverlay?.apply {
                this.animate()
                    .withStartAction {
                        controller?.detachListeners()
                        playerControlsIsVisible = false
                        playerControlAnimationListener?.onControlsHidden()
                    }
                    .alpha(0F)
                    .setDuration(300L)
                    .start()
            }
        }
    }


    override fun onAttached() {
    }

    /**
     * Called by the controller through PlayerControlsStateListener. It fades the overlay out and
     * reports the controls hidden as the fade starts.
     */
    override fun onDetached() {
        playerControlsOverlay?.apply {
            this.animate()
                .alpha(0F)
                .withStartAction {
                    playerControlsIsVisible = false
                    playerControlAnimationListener?.onControlsHidden()
                }
                .setDuration(300L)
                .start()
        }
    }

    /**
     * Consumes every touch, so touches never reach views beneath this one.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * With a controller, any trackball event forces the overlay to show and counts as handled.
     */
    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        if (controller == null) {
            return false
        }
        showController(true)
        return true
    }

    /**
     * The elvis binds tighter than ||. The controller gets the first chance at media keys, and
     * normal dispatch runs when there is no controller or it does not consume the key.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return controller?.dispatchMediaKeyEvent(event) ?: false || super.dispatchKeyEvent(event)
    }


    /**
     * Fades the playback controls in. Does nothing if there is no controller.
     *
     * The controls are shown indefinitely when [autoShow] is set and playback has not started yet,
     * has ended or is paused.
     */
    private fun showController(showAlways: Boolean) {

        // The overlay fades in when showAlways is true, when the controller is visible with a
        // non-positive timeout, or when autoShow holds and the player is idle, ended or not set to
        // play when ready. For example, with autoShow on and playWhenReady false, isPlaying is
        // true and the controller gets a timeout of 0. Otherwise it gets showTimeoutMs. The
        // listeners and the visible flag are set only once the fade-in ends.
        controller?.let { controlView ->
            val shouldShowIndefinitely = controlView.isVisible() && controlView.showTimeoutMs <= 0
            val isPlaying = player?.let { p ->
                val playbackState = p.playbackState
                autoShow && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !p.playWhenReady)
            } ?: false
            if (showAlways || shouldShowIndefinitely || isPlaying) {
                playerControlsOverlay?.apply {
                    this.animate().alpha(1f).setDuration(300L).withEndAction {
                        controller?.apply {
                            setShowTimeoutMs(if (isPlaying) 0 else this@PlayerView.showTimeoutMs)
                            attachListeners()
                            this@PlayerView.playerControlsIsVisible = true
                            this@PlayerView.playerControlAnimationListener?.onControlsShown()
                        }
                    }.start()
                }
            }
        }
    }

    /**
     * Shows the debug view.
     */
    fun showDebugView() {
        // The helper is created once, for the player present at that time, and needs both a player
        // and the debug text view to be non-null.
        if (debugTextViewHelper == null) {
            debugTextViewHelper = DebugTextViewHelper(player!!, tvDebugView!!)
        }
        debugTextViewHelper?.start()
        tvDebugView.visibility = VISIBLE
    }

    /**
     * Hide the debug view.
     */
    fun hideDebugView() {
        debugTextViewHelper?.stop()
        tvDebugView.visibility = GONE
    }

    val isDebugViewVisible: Boolean
        get() = tvDebugView.visibility == VISIBLE

    /**
     * Stops and drops the debug helper, so a later showDebugView builds a new one for the current
     * player.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        debugTextViewHelper?.stop()
        debugTextViewHelper = null
    }

    /**
     * Passes the same visibility to the video view, so the video surface follows this view.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (surfaceView != null) {
            surfaceView!!.visibility = visibility
        }
    }


    /**
     * Returns early when the type is unchanged and a view already exists. It also returns if the
     * layout has no content frame. Otherwise it replaces the video view and reapplies the stored
     * aspect ratio and resize mode.
     */
    private fun setSurfaceType(surfaceType: Int) {
        if (this.surfaceType == surfaceType && surfaceView != null) {
            return
        }
        this.surfaceType = surfaceType
        if (contentFrame == null) {
            return
        }
        contentFrame!!.removeView(surfaceView)
        contentFrame!!.setAspectRatio(aspectRatio)
        contentFrame!!.resizeMode = scaleMode

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val view = if (surfaceType == SURFACE_TYPE_SURFACE_VIEW) {
            SurfaceView(context)
        } else {
            TextureView(context)
        }
        view.layoutParams = params
        // Index 0 puts the video view first in the content frame, so it draws beneath any later
        // children.
        contentFrame!!.addView(view, 0)

        if (view is TextureView) {

            // The wrapper creates a Surface and hands it to the player as soon as the texture
            // exists, then forwards each callback to surfaceTextureListener.
            view.surfaceTextureListener = object :
                TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                    surface = Surface(texture)
                    player?.setVideoSurface(surface)
                    surfaceTextureListener?.onSurfaceTextureAvailable(texture, width, height)
                }

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
                    surfaceTextureListener?.onSurfaceTextureSizeChanged(texture, width, height)
                }

                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                    // With no external listener, handled defaults to true. The player's surface is
                    // cleared and dropped only when handled is true, and the same value is
                    // returned to the TextureView.
                    val handled = surfaceTextureListener?.onSurfaceTextureDestroyed(texture) ?: true
                    if (handled) {

                        player?.clearVideoSurface(surface)
                        surface = null
                    }
                    return handled
                }

                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
                    surfaceTextureListener?.onSurfaceTextureUpdated(texture)
                }
            }

        }
        surfaceView = view
    }

    /**
     * Moves the video output, the event handler and the controller's player from old to new. A
     * null view matches the SurfaceView? branch, so clearVideoSurfaceView and setVideoSurfaceView
     * then receive null.
     */
    protected fun onPlayerChanged(old: SimpleExoPlayer?, new: SimpleExoPlayer?) {

        if (old == new) {
            return
        }
        val view = surfaceView
        when (view) {
            is SurfaceView? -> {
                old?.clearVideoSurfaceView(view)
            }
            is TextureView -> {
                old?.clearVideoSurface(surface)
            }
        }
        // When old is non-null, this relies on a handler having been created when old was
        // assigned.
        old?.removeListener(componentsEventHandler!!)
        controller?.setPlayer(new)
        when (view) {
            is SurfaceView? -> {
                new?.setVideoSurfaceView(view)
            }
            is TextureView -> {
                // A TextureView whose texture is not yet available gets no surface here.
                // onSurfaceTextureAvailable binds it later. When it is available, the previous
                // Surface is released and a new one wraps the current texture.
                if (view.isAvailable) {
                    surface?.release()
                    val newSurface = Surface(view.surfaceTexture)
                    surface = newSurface
                    new?.setVideoSurface(surface)
                }
            }

        }
        componentsEventHandler = ComponentsEventHandler()
        new?.addListener(componentsEventHandler!!)
        // showAlways is false, so the overlay appears only if showController's visible or autoShow
        // conditions hold.
        showController(false)

        updateArtwork()
    }


    /**
     * Artwork is used only when no video renderer has a track selected. From each selected
     * format's metadata it takes the first ApicFrame and decodes its picture. The last bitmap
     * decoded wins.
     */
    fun updateArtwork() {
        player?.also { p ->
            val trackSelectionArray = p.currentTrackSelections
            // Indexes renderers of video type, judged through getRendererType, among the selection
            // slots.
            val rendererIndexes =
                (0 until trackSelectionArray.length).filter { p.getRendererType(it) == C.TRACK_TYPE_VIDEO }
            val videoTrackSelectionNotNull = rendererIndexes.map { trackSelectionArray[it] }.any {
                it != null
            }
            if (!videoTrackSelectionNotNull) {
                val bitmapList = (0 until trackSelectionArray.length).mapNotNull { trackSelectionArray[it] }
                    .flatMap { trackSelection ->
                        (0 until trackSelection.length()).map { trackSelection.getFormat(it).metadata }
                            .filterNotNull().map {
                                (0 until it.length()).map { i -> it[i] }.map { if (it is ApicFrame) it else null }
                                    .firstOrNull {
                                        it != null
                                    }
                                    ?.let {
                                        BitmapFactory.decodeByteArray(it.pictureData, 0, it.pictureData.size)
                                    }
                            }.filterNotNull()

                    }
                val displayBitmap = bitmapList.lastOrNull()
                if (displayBitmap != null) {
                    val bitmapWidth = displayBitmap.width
                    val bitmapHeight = displayBitmap.height
                    // The frame's aspect ratio is matched to the bitmap. For example, a 400x300
                    // picture gives 400/300, about 1.33.
                    if (bitmapWidth >= 0 && bitmapHeight >= 0) {
                        contentFrame?.setAspectRatio(bitmapWidth.toFloat() / bitmapHeight)
                        artworkView?.apply {
                            this.setImageBitmap(displayBitmap)
                            this.visibility = VISIBLE
                        }
                    }
                }
            } else {
                // When video is selected, the artwork view is cleared to transparent and hidden.
                artworkView?.apply {
                    this.setImageResource(android.R.color.transparent)
                    this.visibility = INVISIBLE
                }
            }
        }
    }

    /**
     * The callback's Boolean decides whether the icon animates to the new state. The controller's
     * timeout is reset on every click either way.
     */
    fun setPlayPauseClickListener(onClick: () -> Boolean) {
        playPauseButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onClick.invoke()) {
                    updatePlayPauseButton()
                }
                controller?.setShowTimeoutMs(showTimeoutMs)
            }

        })
    }

    /**
     * Shows the pause icon while playWhenReady is true and the play icon otherwise, with the play
     * icon when there is no player. With animate true, the matching morph drawable is mutated and
     * started, for example play-to-pause when playback has just been requested.
     */
    fun updatePlayPauseButton(animate: Boolean = true) {
        val shouldShowPauseButton = player?.playWhenReady ?: false
        if (animate) {
            val drawable = if (shouldShowPauseButton) animPlayToPause else animPauseToPlay
            playPauseButton?.setImageDrawable(drawable)
            drawable?.mutate()
            drawable?.start()
        } else {
            if (shouldShowPauseButton) {
                playPauseButton?.setImageResource(R.drawable.player_pause)
            } else {
                playPauseButton?.setImageResource(R.drawable.player_play)
            }
        }
    }

    /**
     * Bridges player callbacks to this view and to the listeners set from outside. Its callbacks
     * with empty bodies do nothing.
     */
    inner class ComponentsEventHandler : Player.Listener {

        override fun onLoadingChanged(p0: Boolean) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

        override fun onPlayerError(error: PlaybackException) {
            // Casts the error to ExoPlaybackException before passing it on.
            playbackExceptionListener?.onPlayerError(error as ExoPlaybackException)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Hides play/pause while buffering. In any other state it comes back only if the
            // controller is shown, and the outer listener is then notified of the state change.
            if (playbackState == Player.STATE_BUFFERING) {
                playPauseButton?.visibility = INVISIBLE
            } else {
                controller?.apply {
                    if (this.isShown) {
                        playPauseButton?.visibility = VISIBLE
                    }
                }
            }
            playerStateChangedListener?.onPlayerStateChanged(playWhenReady, playbackState)
        }

        override fun onPositionDiscontinuity(reason: Int) {
            playerPositionDiscontinuityListener?.onPositionDiscontinuity()
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

        override fun onRepeatModeChanged(repeatMode: Int) {}

        override fun onShuffleModeEnabledChanged(p0: Boolean) {}

        override fun onTracksChanged(tracks: Tracks) {
            updateArtwork()
        }

        override fun onRenderedFirstFrame() {
        }

        /**
         * The ratio is stored in the aspectRatio field as well as applied, so setAspectRatioMode
         * later sees the latest video shape. For example, 1920x1080 with pixel ratio 1 gives about
         * 1.78. A height of 0 gives 1.
         */
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            val width = videoSize.width
            val height = videoSize.height
            val pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio

            contentFrame?.apply {
                aspectRatio =
                    if (height == 0) 1f else width * pixelWidthHeightRatio / height
                this.setAspectRatio(this@PlayerView.aspectRatio)
            }
        }
    }


    /**
     * Handles only the HIDE_BRIGHTNESS_VOLUME_CONTROLS message. It fades the volume/brightness
     * control out over 300 ms, then hides the icon and resets the state to NONE. The weak
     * reference means a pending message does not keep the view alive, and one arriving after
     * collection is dropped.
     */
    class MessageHandler(view: PlayerView) : Handler() {
        val viewRef = WeakReference(view)
        override fun handleMessage(m: Message) {
            val view = viewRef.get()
            view?.apply {
                when (m.what) {
                    HIDE_BRIGHTNESS_VOLUME_CONTROLS -> {
                        val icon = volumeBrightnessControlIcon
                        val control = volumeBrightnessControl
                        if (icon != null && control != null) {
                            val anim = control
                                .animate()
                                .alpha(0f)
                                .setDuration(300)
                                .withEndAction {
                                    icon.visibility = View.INVISIBLE
                                    hideAnimator?.cancel()
                                    brightnessVolumeControlState = BrightnessVolumeControlState.NONE
                                }
                            anim.start()
                            // Stored so a click on the icon can cancel this fade while it runs.
                            hideAnimator = anim
                        }

                    }
                }
            }

        }

    }

    fun setPlayerViewTapListener(listener: PlayerViewTapListener?) {
    }

    interface PlayerViewTapListener

    interface PlayerStateChangedListener {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
    }

    interface PlayerPositionDiscontinuityListener {
        fun onPositionDiscontinuity()
    }

    interface PlaybackExceptionListener {
        fun onPlayerError(error: ExoPlaybackException)
    }

    interface IPlayerSkipControlsActions {
        fun onSkipNext()
        fun onSkipPrevious()
    }

    fun setPlaybackExceptionListener(listener: PlaybackExceptionListener?) {
        playbackExceptionListener = listener
    }

    fun setPlayerStateChangedListener(listener: PlayerStateChangedListener?) {
        playerStateChangedListener = listener
    }

    interface PlayerControlAnimationListener {
        fun onControlsHidden()
        fun onControlsShown()
    }

    /**
     * Chooses by ordinal position. With 0 the choice is automatic: ratios below 1.5 fix the width,
     * and others, such as the default 1.6 or a 16:9 video, fix the height. 1 and 2 force fixed
     * width and fixed height. Any other ordinal leaves the resize mode unchanged.
     */
    fun setAspectRatioMode(aspectRatioMode: AspectRatioMode) {
        contentFrame?.apply {
            when (aspectRatioMode.ordinal) {
                0 -> resizeMode = if (this@PlayerView.aspectRatio < 1.5f) {
                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                } else {
                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                }
                1 -> resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                2 -> resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            }
        }
    }

    fun setOnSkipActionsClickListener(actions: IPlayerSkipControlsActions?) {
        skipControlsActions = actions

    }

    enum class BrightnessVolumeControlState { BRIGHTNESS, VOLUME, NONE }

    /**
     * Registers this view as a state listener on the given controller and hands it the current
     * player. This does not move the controller into the layout.
     */
    fun setPlayerControlView(controlView: CustomPlayerControlView?) {
        controller = controlView
        controller?.apply {
            stateListeners.add(this@PlayerView)
        }
        controller?.player = player
    }

    companion object {
        private const val SURFACE_TYPE_SURFACE_VIEW = 0
        private const val SURFACE_TYPE_TEXTURE_VIEW = 1
        private const val DEFAULT_SHOW_TIMEOUT_MS = 5000
        /**
         * Message code that MessageHandler matches to start the volume/brightness fade-out.
         */
        private const val HIDE_BRIGHTNESS_VOLUME_CONTROLS = 1307
    }

    fun setPlayerPositionDiscontinuity(listener: PlayerPositionDiscontinuityListener?) {
        playerPositionDiscontinuityListener = listener
    }
}
