/*
 * Extends the library control view with four additions: a mute toggle driven by a
 * WinkPlayerController, a floating label that follows the scrubber thumb, mode-specific position
 * and duration text, and a pluggable scrub limiter. setPlayerController must run first, because it
 * assigns the lateinit listeners that show, hide and updateProgress read. show attaches the two
 * scrub listeners to the time bar and hide detaches them, so scrubbing is only observed while the
 * controls are visible. onMeasure places the label vertically above the thumb once, and
 * ScrubListener moves it horizontally during a drag.
 */
package ru.rt.video.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.quadenex.viewrightplayer2.ui.views.DefaultTimeBar
import com.quadenex.viewrightplayer2.ui.views.PlayerControlView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.R
import ru.rt.video.player.controller.IMuteStateChangedListener
import ru.rt.video.player.controller.WinkPlayerController

class WinkPlayerControlView(
    context: Context,
    attrs: AttributeSet?
) : PlayerControlView(context, attrs, 0), IMuteStateChangedListener {

    lateinit var listeners: WinkPlayerViewListeners

    /**
     * Blocks scrubs that the limiter function rejects, and any scrub start while not seekable.
     */
    private val scrubLimiter = ScrubLimiter()

    private val scrubListener = ScrubListener()

    /**
     * Renders a millisecond value as a time of day through Date, so the text follows the default
     * time zone; used in TV mode only.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale("ru", "RU"))

    private val thumbDescriptionView: TextView

    var thumbDescriptionEnabled = false

    /**
     * Also read by ScrubLimiter, which halts scrub starts while it is false, and by
     * showPositionViews.
     */
    var seekable = true
        set(value) {
            (timeBar as DefaultTimeBar).setScrubberEnabled(value)
            field = value
        }

    enum class PlayerMode {
        SIMPLE, DEMO, TV
    }

    /**
     * In DEMO the position text becomes invisible but keeps its layout space.
     */
    var playerMode = PlayerMode.SIMPLE
        set(value) {
            field = value
            val duration = when (value) {
                PlayerMode.DEMO -> View.INVISIBLE
                else -> View.VISIBLE
            }
            positionView.visibility = duration
        }

    init {
        // Inflated without attaching so its parameters can be replaced; the bottom margin stays 0
        // until onMeasure positions it.
        val view = LayoutInflater.from(context).inflate(R.layout.thumb_description_view, this, false) as TextView
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        view.layoutParams = layoutParams
        thumbDescriptionView = view
        addView(thumbDescriptionView)
    }

    fun setPlayerController(
        player: BaseWinkPlayer?,
        controller: WinkPlayerController,
        playerViewListeners: WinkPlayerViewListeners
    ) {
        listeners = playerViewListeners
        super.setPlayer(player)
        // The layout must contain exo_mute, or the non-null assertions throw; the button starts in
        // the controller's current mute state and each click flips it.
        val muteButton = findViewById<AppCompatImageButton>(R.id.exo_mute)!!
        muteButton.isSelected = controller.isMuted
        findViewById<AppCompatImageButton>(R.id.exo_mute)!!.setOnClickListener {
            if (controller.isMuted) {
                controller.unmute()
            } else {
                controller.mute()
            }
        }
    }

    override fun onMuteStateChanged(isMuted: Boolean) {
        val muteButton = findViewById<AppCompatImageButton>(R.id.exo_mute)!!
        muteButton.isSelected = isMuted
    }

    /**
     * Restores position and duration text in case a scrub was in progress, then stops listening to
     * the time bar.
     */
    override fun hide() {
        super.hide()
        listeners.controlsStateListeners.invoke { onControlsHidden() }
        scrubListener.showPositionViews()
        timeBar.removeListener(scrubLimiter)
        timeBar.removeListener(scrubListener)
    }

    /**
     * Reused for both location lookups, so measuring allocates no new array.
     */
    private val locationBuffer = IntArray(2)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val timeBar = this.timeBar as? DefaultTimeBar
        if (timeBar != null) {
            val thumbDescriptionViewLayoutParams = thumbDescriptionView.layoutParams as FrameLayout.LayoutParams

            // Place the thumb description above the time bar thumb once its height is known
            if (thumbDescriptionView.height > 0 && thumbDescriptionViewLayoutParams.bottomMargin == 0) {
                // Runs only once the label has a height and its margin is still 0, so the margin
                // is computed a single time. Example: view height 200, time bar top 150 below the
                // view top and thumbY 10 give 200 - 150 - 10 = 40 px, plus the offset dimension.
                getLocationInWindow(locationBuffer)
                val selfTop = locationBuffer[1]
                timeBar.getLocationInWindow(locationBuffer)
                val timeBarTop = locationBuffer[1]
                val timeBarThumbYTop = timeBar.thumbY

                val bottomMarginValue: Int = height - (timeBarTop - selfTop) - timeBarThumbYTop
                thumbDescriptionViewLayoutParams.setMargins(
                    0, 0, 0, bottomMarginValue + resources.getDimensionPixelOffset(R.dimen.thumb_description_bottom_offset)
                )
            }
        }
        // Margins are set before super.onMeasure so this pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun show() {
        super.show()
        listeners.controlsStateListeners.invoke { onControlsShown() }
        timeBar.addListener(scrubLimiter)
        timeBar.addListener(scrubListener)
    }

    /**
     * The function returns true for positions that must not be scrubbed to.
     */
    fun setScrubLimiterFunction(limiterFunction: (position: Long) -> Boolean) {
        scrubLimiter.limiterFunc = limiterFunction
    }

    override fun updateProgress() {
        super.updateProgress()
        // Listeners are told after every call, even when the view is hidden or detached.
        listeners.progressUpdateListeners.invoke { onProgressUpdate() }
        if (isVisible() && isAttachedToWindow) {
            val player = player
            if (player != null) {
                when (playerMode) {
                    PlayerMode.SIMPLE -> {
                        timeInfoEnabled = true
                        positionView.text = Util.getStringForTime(formatBuilder, formatter, player.currentPosition)
                        durationView.text = Util.getStringForTime(formatBuilder, formatter, window.getDurationMs())
                    }
                    PlayerMode.DEMO -> {
                        // DEMO zeroes the time bar and shows 0 as the duration, hiding real
                        // progress.
                        timeInfoEnabled = false
                        positionView.text = ""
                        timeBar.setDuration(0)
                        timeBar.setPosition(0)
                        durationView.text = Util.getStringForTime(formatBuilder, formatter, 0)
                    }
                    PlayerMode.TV -> {
                        timeInfoEnabled = false
                        // Both values are formatted as clock times by timeFormat instead of as
                        // elapsed durations.
                        positionView.text = timeFormat.format(Date(player.currentPosition))
                        durationView.text = timeFormat.format(Date(window.getDurationMs()))
                    }
                }
            }
        }
    }

    private inner class ScrubListener : TimeBar.OnScrubListener {

        override fun onScrubStart(timeBar: TimeBar, position: Long) = Unit

        /**
         * Shows the label only while thumbDescriptionEnabled is set and the base class reports
         * scrubbing, hiding the position and duration text meanwhile.
         */
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            if (!thumbDescriptionEnabled) {
                return
            }
            if (scrubbing) {
                durationView.visibility = View.INVISIBLE
                positionView.visibility = View.INVISIBLE

                (timeBar as? DefaultTimeBar)?.let { defaultTimeBar ->
                    val x = defaultTimeBar.x.toInt() + defaultTimeBar.thumbX - thumbDescriptionView.width / 2
                    // Centres the label on the thumb: time bar x 16, thumbX 100 and label width 60
                    // give x = 16 + 100 - 30 = 86.
                    thumbDescriptionView.x = x.toFloat()
                    if (playerMode == PlayerMode.TV) {
                        thumbDescriptionView.text = timeFormat.format(Date(position + 0))
                    } else {
                        thumbDescriptionView.text = Util.getStringForTime(formatBuilder, formatter, position)
                    }
                    thumbDescriptionView.visibility = View.VISIBLE
                }
            }
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            showPositionViews()
        }

        /**
         * Acts only when the label feature is on and the bar is seekable; hide calls it too.
         */
        fun showPositionViews() {
            if (thumbDescriptionEnabled && seekable) {
                thumbDescriptionView.visibility = View.INVISIBLE
                durationView.visibility = View.VISIBLE
                positionView.visibility = View.VISIBLE
            }
        }
    }

    private inner class ScrubLimiter : TimeBar.OnScrubListener {

        /**
         * The default never blocks any position.
         */
        var limiterFunc: (position: Long) -> Boolean = { false }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            // A blocked start position or a non-seekable bar ends the scrub immediately.
            if (limiterFunc(position) || !seekable) {
                (timeBar as? DefaultTimeBar)?.stopScrubbing(true)
            }
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            // Dragging into a blocked position ends the scrub there.
            if (limiterFunc(position)) {
                (timeBar as? DefaultTimeBar)?.stopScrubbing(false)
            }
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            // do nothing
        }
    }
}
