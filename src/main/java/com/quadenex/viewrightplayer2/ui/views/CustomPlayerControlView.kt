/*
 * Extends PlayerControlView with a label that follows the time bar's thumb while scrubbing, a hook
 * that can stop scrubbing, and three ways of filling the position, duration and time bar views.
 * updateTimeDisplay picks the way from playerMode: player times in SIMPLE, a countdown over the
 * EPG span in DEMO, and program start and end clock times in TV, plus live progress when live mode
 * is on. attachListeners adds both scrub listeners to the time bar and notifies stateListeners;
 * detachListeners reverses this. epgStartTime, epgEndTime and demoPosition must be set before an
 * update for DEMO and TV to show meaningful values.
 */
package com.quadenex.viewrightplayer2.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.quadenex.viewrightplayer2.R
import ru.rt.video.player.BaseWinkPlayer
import java.text.SimpleDateFormat
import java.util.Date

class CustomPlayerControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PlayerControlView(context, null, defStyle) {

    /**
     * Program bounds in epoch milliseconds: formatted as clock times in TV mode, and subtracted to
     * give the time bar's duration in DEMO and in live TV.
     */
    var epgStartTime = 0L
    var epgEndTime = 0L

    /**
     * Time bar position in DEMO mode, measured from epgStartTime; the remaining time shown is the
     * span minus this value, floored at zero.
     */
    var demoPosition: Long = 0L

    /**
     * Inflated without a parent and added as a child in init. Its bottom margin is set later in
     * onMeasure, once its height is known.
     */
    private val thumbDescriptionView: TextView =
        (LayoutInflater.from(context).inflate(R.layout.thumb_description_view, null, false) as TextView).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    init {
        addView(thumbDescriptionView)
    }

    private var thumbDescriptionEnabled = false
    var playerMode = PlayerMode.SIMPLE
        set(value) {
            field = value
            // INVISIBLE hides the position text in DEMO mode but keeps its space in the layout, so
            // the other views do not shift.
            positionView.visibility = if (value == PlayerMode.DEMO) View.INVISIBLE else View.VISIBLE
        }
    private var liveMode = false

    var onScrubListener: OnScrubListener? = null
    internal val stateListeners = ArrayList<PlayerControlsStateListener>()
    private val scrubLimiter = ScrubLimiter()
    private val scrubListener = ScrubListener()
    private var seekable: Boolean = true
    /**
     * Uses the default locale and time zone; it formats the TV clock times and the TV thumb label.
     */
    var timeFormatter: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
    private var playerProgressUpdateListener: PlayerProgressUpdateListener? = null

    fun setThumbDescriptionEnabled(thumbDescriptionEnabled: Boolean) {
        this.thumbDescriptionEnabled = thumbDescriptionEnabled
    }

    fun setLiveMode(liveMode: Boolean) {
        this.liveMode = liveMode
    }

    /**
     * Turns off the scrubber and also makes ScrubLimiter stop any scrub that starts while this is
     * false.
     */
    fun setSeekable(seekable: Boolean) {
        (timeBar as DefaultTimeBar).setScrubberEnabled(seekable)
        this.seekable = seekable
    }

    fun setPlayerProgressUpdateListener(playerProgressUpdateListener: PlayerProgressUpdateListener) {
        this.playerProgressUpdateListener = playerProgressUpdateListener
    }

    override fun detachListeners() {
        super.detachListeners()
        stateListeners.forEach { it.onDetached() }
        // Restores the position views in case the view is detached in the middle of a scrub that
        // hid them.
        scrubListener.showPositionViews()
        timeBar.removeListener(scrubLimiter)
        timeBar.removeListener(scrubListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultTimeBar = timeBar as? DefaultTimeBar
        if (defaultTimeBar != null) {
            val params = thumbDescriptionView.layoutParams as FrameLayout.LayoutParams
            // The margin is worked out only once: the label must already have a height, and any
            // nonzero margin is kept. Until the label has been laid out, its height is 0, so the
            // work waits for a later pass.
            if (thumbDescriptionView.height > 0 && params.bottomMargin == 0) {
                val timeBarPos = IntArray(2)
                val viewPos = IntArray(2)
                this.getLocationInWindow(viewPos)
                defaultTimeBar.getLocationInWindow(timeBarPos)
                val timeBarY = timeBarPos[1] - viewPos[1]
                // Puts the label's bottom at the thumb. For example, with a view height of 200,
                // the bar's top at 150 within this view and thumbY of 10, the margin is 40 before
                // the extra offset.
                val bottomMargin = this.height - timeBarY - defaultTimeBar.thumbY
                params.setMargins(
                    0, 0, 0,
                    bottomMargin + resources.getDimensionPixelOffset(R.dimen.thumb_description_bottom_offset)
                )
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun attachListeners() {
        super.attachListeners()
        stateListeners.forEach { it.onAttached() }
        timeBar.addListener(scrubLimiter)
        timeBar.addListener(scrubListener)
    }

    fun setScrubLimiterFunction(limiterFunction: (Long) -> Boolean) {
        scrubLimiter.limiterFunc = limiterFunction
    }

    /**
     * Runs the base update first, then notifies the progress listener. Mode-specific views change
     * only while the view is visible, attached and has a player.
     */
    override fun updateTimeDisplay() {
        super.updateTimeDisplay()
        playerProgressUpdateListener?.onProgressUpdate()
        if (isVisible()) {
            if (isAttachedToWindow) {
                player?.let { player ->
                    when (playerMode) {
                        PlayerMode.SIMPLE -> {
                            rewindEnabled = true
                            positionView.text = Util.getStringForTime(formatBuilder, formatter, player.currentPosition)
                            durationView.text = Util.getStringForTime(formatBuilder, formatter, window.durationMs)
                        }
                        PlayerMode.DEMO -> {
                            rewindEnabled = false
                            positionView.text = ""
                            // For example, with start 1000, end 61000 and demoPosition 20000, the
                            // bar spans 60000 and 0:40 remains. A demoPosition of 70000 would give
                            // -10000, which is shown as 0.
                            val epgDuration = epgEndTime - epgStartTime
                            val rtlDuration = epgDuration - demoPosition
                            timeBar.setDuration(epgDuration)
                            timeBar.setPosition(demoPosition)
                            durationView.text = Util.getStringForTime(
                                formatBuilder,
                                formatter,
                                if (rtlDuration > 0) rtlDuration else 0
                            )
                        }
                        PlayerMode.TV -> {
                            // Disable rewind.
                            rewindEnabled = false

                            // Now show start and end time of the current program:
                            positionView.text = timeFormatter.format(Date(epgStartTime))
                            durationView.text = timeFormatter.format(Date(epgEndTime))

                            if (liveMode) {
                                val winkPlayer = player as? BaseWinkPlayer
                                // Progress is the player position plus
                                // BaseWinkPlayer.lastPosition; other player types give 0. Outside
                                // live mode the bar keeps the values set by the base update.
                                val programProgress: Long =
                                    if (winkPlayer != null) player.getCurrentPosition() + winkPlayer.lastPosition
                                    else 0L
                                val rtlDuration = epgEndTime - epgStartTime
                                timeBar.setDuration(rtlDuration)
                                timeBar.setPosition(programProgress)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class ScrubListener : TimeBar.OnScrubListener {

        /**
         * Undoes what onScrubMove shows: it hides the label and brings back the duration and
         * position text, but only when the label is enabled and seeking is allowed.
         */
        fun showPositionViews() {
            if (thumbDescriptionEnabled && seekable) {
                thumbDescriptionView.visibility = View.INVISIBLE
                durationView.visibility = View.VISIBLE
                positionView.visibility = View.VISIBLE
            }
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            onScrubListener?.onScrubbingStarted()
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            if (thumbDescriptionEnabled) {
                if (scrubbing) {
                    durationView.visibility = View.INVISIBLE
                    positionView.visibility = View.INVISIBLE
                    val defaultTimeBar = timeBar as? DefaultTimeBar
                    defaultTimeBar?.let {
                        // Centres the label over the thumb. For example, with the bar at x 16,
                        // thumbX 100 and a label width of 60, the label's x is 86.
                        val timeBarX = defaultTimeBar.x.toInt() + defaultTimeBar.thumbX
                        val thumbX = timeBarX - thumbDescriptionView.width / 2
                        thumbDescriptionView.x = thumbX.toFloat()
                        // In TV mode the position is an offset from the program start, so adding
                        // it to epgStartTime gives a clock time; 90000 shows the time 90 seconds
                        // after the start.
                        if (playerMode == PlayerMode.TV) {
                            thumbDescriptionView.text =
                                timeFormatter.format(Date(epgStartTime + position))
                        } else {
                            thumbDescriptionView.text =
                                Util.getStringForTime(
                                    formatBuilder,
                                    formatter,
                                    position
                                )
                        }
                        thumbDescriptionView.visibility = View.VISIBLE
                    }

                }
            }
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            onScrubListener?.onScrubbingStopped()
            showPositionViews()
        }
    }

    inner class ScrubLimiter : TimeBar.OnScrubListener {

        /**
         * By default it never limits, so scrubbing is stopped only when seeking is disabled.
         */
        var limiterFunc: (Long) -> Boolean = { _ -> false }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            // At the start, scrubbing stops if the limiter matches or seeking is disabled, passing
            // true. During a move, only the limiter is checked, and it passes false.
            if (limiterFunc(position) || !seekable)
                (timeBar as? DefaultTimeBar)?.stopScrubbing(true)
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            if (limiterFunc(position))
                (timeBar as? DefaultTimeBar)?.stopScrubbing(false)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {}
    }

    interface PlayerControlsStateListener {
        fun onAttached()

        fun onDetached()
    }

    interface OnScrubListener {
        fun onScrubbingStarted()

        fun onScrubbingStopped()
    }

    interface PlayerProgressUpdateListener {
        fun onProgressUpdate()
    }

    enum class PlayerMode {
        SIMPLE,
        DEMO,
        TV
    }
}
