package com.quadenex.viewrightplayer2.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.TimeBar

/**
 * ExoPlayer's time bar with what the player controls read from it: the thumb position (to place
 * the thumb description above it), scrubber on/off and stopping a scrub from outside.
 */
class DefaultTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.exoplayer2.ui.DefaultTimeBar(context, attrs, defStyleAttr) {

    private var shownDuration = 0L
    private var shownPosition = 0L
    private var scrubPosition = -1L

    init {
        addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                scrubPosition = position
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                scrubPosition = position
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                scrubPosition = -1L
            }
        })
    }

    /** X of the thumb centre within this view, in pixels. */
    val thumbX: Int
        get() {
            val barWidth = width - paddingLeft - paddingRight
            val position = if (scrubPosition >= 0) scrubPosition else shownPosition
            val fraction = if (shownDuration > 0) (position.toFloat() / shownDuration).coerceIn(0f, 1f) else 0f
            return paddingLeft + (barWidth * fraction).toInt()
        }

    /** Y of the thumb centre within this view, in pixels (the bar is centred vertically). */
    val thumbY: Int
        get() = paddingTop + (height - paddingTop - paddingBottom) / 2

    fun setScrubberEnabled(enabled: Boolean) {
        if (enabled) showScrubber() else hideScrubber(false)
    }

    /**
     * Ends a scrub in progress. ExoPlayer 2.14.2 ends a scrub from outside only by disabling the
     * bar, which reports it as cancelled, so [canceled] false ends it the same way.
     */
    fun stopScrubbing(canceled: Boolean) {
        if (scrubPosition < 0) return
        val wasEnabled = isEnabled
        isEnabled = false
        isEnabled = wasEnabled
    }

    override fun setDuration(duration: Long) {
        shownDuration = duration
        super.setDuration(duration)
    }

    override fun setPosition(position: Long) {
        shownPosition = position
        super.setPosition(position)
    }
}
