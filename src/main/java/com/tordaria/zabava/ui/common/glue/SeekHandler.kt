/*
 * Batches remote seek presses into one pending target position and hands it to the callback only
 * after two seconds without another press. seekStep picks a step size from seekSteps, moving to a
 * larger step when presses in the same direction come less than 500 ms apart. It then calls
 * seekBy, which adds the step to the pending target (or to the current position) and reposts
 * applyPendingSeek on this Handler. A target outside the callback's range is clamped, and the
 * callback may pause seeking, after which seekStep ignores calls until restoreSeek. The callback
 * is held weakly, so seekStep and the runnable re-read it and give up when it is gone.
 */
package com.tordaria.zabava.ui.common.glue

import android.os.Handler
import com.tordaria.zabava.ui.MainActivity
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min
import timber.log.Timber

class SeekHandler(
    private val callbackRef: WeakReference<Callback>
) : Handler() {

    interface Callback {
        fun getSeekRange(): IntRange
        fun getCurrentPosition(): Int
        fun applySeekPosition(position: Int)
        fun shouldPauseSeek(direction: Direction): Boolean
    }

    enum class Direction {
        REWIND,
        FAST_FORWARD
    }

    companion object {
        /**
         * Step sizes in milliseconds, chosen once from MainActivity.oldRewind when the companion
         * is first used, e.g. 10 s becomes 10000.
         */
        private val seekSteps = if (!MainActivity.oldRewind) {
            listOf(
                TimeUnit.SECONDS.toMillis(10).toInt(),
                TimeUnit.SECONDS.toMillis(20).toInt(),
                TimeUnit.SECONDS.toMillis(30).toInt(),
                TimeUnit.SECONDS.toMillis(60).toInt(),
                TimeUnit.SECONDS.toMillis(180).toInt(),
                TimeUnit.SECONDS.toMillis(300).toInt()
            )
        } else {
            listOf(
                TimeUnit.SECONDS.toMillis(10).toInt(),
                TimeUnit.SECONDS.toMillis(20).toInt(),
                TimeUnit.SECONDS.toMillis(30).toInt(),
                TimeUnit.SECONDS.toMillis(40).toInt(),
                TimeUnit.SECONDS.toMillis(60).toInt()
            )
        }
    }

    private var seekPaused = false
    private var stepIndex = 0
    private var lastSeekTime = 0L
    /**
     * -1 means no target is pending; any value outside the callback's range is treated the same
     * way by isPendingPositionInRange.
     */
    internal var pendingPosition = -1
    private var lastDirection = Direction.FAST_FORWARD

    /**
     * Both branches clear pendingPosition and stepIndex, so the next press starts again from the
     * current position with the smallest step.
     */
    private val applyPendingSeek = Runnable {
        val callback = callbackRef.get()

        if (callback != null && isPendingPositionInRange()) {
            val position = pendingPosition
            pendingPosition = -1
            stepIndex = 0
            Timber.d("applying pending position $position")
            callback.applySeekPosition(position)
        } else {
            Timber.d("can't apply seek position $pendingPosition; callbackRef = $callback")
            pendingPosition = -1
            stepIndex = 0
        }
    }

    fun isPendingPositionInRange(): Boolean {
        val callback = callbackRef.get()
        return callback != null && pendingPosition in callback.getSeekRange()
    }

    fun restoreSeek() {
        seekPaused = false
    }

    fun seekBy(callback: Callback, direction: Direction, inMsec: Int) {
        val position = callback.getCurrentPosition()
        val range = callback.getSeekRange()

        // Presses add up on the pending target: current 60000 and step -10000 give 50000, and a
        // second press within two seconds gives 40000, not 50000 again.
        var seekToPosition = (if (isPendingPositionInRange()) pendingPosition else position) + inMsec
        if (seekToPosition in range) {
            pendingPosition = seekToPosition
            removeCallbacks(applyPendingSeek)
            postDelayed(applyPendingSeek, 2000)
        } else {
            // For example, range 0..100000 with target 105000 is clamped to 100000 and still kept
            // as pending.
            seekToPosition = seekToPosition.coerceIn(range)
            pendingPosition = seekToPosition

            // When paused, the runnable is removed, so the clamped target stays pending and is not
            // applied unless a later seekBy posts it again.
            if (callback.shouldPauseSeek(direction)) {
                seekPaused = true
                removeCallbacks(applyPendingSeek)
                Timber.d("seek paused, all `seekHandler.seekStep()` calls are ignored until `seekHandler.restoreSeek()` is called")
            } else {
                removeCallbacks(applyPendingSeek)
                postDelayed(applyPendingSeek, 2000)
            }
        }
    }

    fun seekStep(direction: Direction) {
        val callback = callbackRef.get()
        if (callback != null) {
            if (seekPaused) {
                Timber.d("Seek call ignored: isSeekPaused == $seekPaused; restore with `seekHandler.restoreSeek()`")
                return
            }
            val seekDelay = System.currentTimeMillis() - lastSeekTime
            // Quick repeated presses in the same direction move on to a larger step
            stepIndex = when {
                // With the default steps, presses 300 ms apart move the index 0, 1, 2 and so on,
                // capped at 5 (300 s). A slower press keeps the current index, and only a change
                // of direction or an applied seek resets it.
                lastDirection != direction -> 0
                seekDelay < 500 -> min(stepIndex + 1, seekSteps.lastIndex)
                else -> stepIndex
            }
            lastSeekTime = System.currentTimeMillis()
            val seekSizeMs = seekSteps[stepIndex]
            when (direction) {
                Direction.REWIND -> seekBy(callback, direction, -seekSizeMs)
                Direction.FAST_FORWARD -> seekBy(callback, direction, seekSizeMs)
            }
            // Stored after the seek so the next call compares against this press.
            lastDirection = direction
        }
    }
}
