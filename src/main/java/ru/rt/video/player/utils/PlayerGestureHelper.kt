/*
 * Interprets touches on the player with a GestureDetector and turns them into
 * IPlayerControlsActions calls. Vertical scrolls on the left or right half of viewWidth change
 * brightness or volume, and single taps toggle the controls. A double tap fixes a side and starts
 * a tap run that grows with each quick extra tap and shows a rewind preview. The seek is committed
 * when the double-tap timeout passes with no new tap, or when a tap lands on the other half.
 * playerActions and viewWidth must be set before touches arrive.
 */
package ru.rt.video.player.utils

import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

class PlayerGestureHelper(private val context: Context) {

    private val listener: PlayerGestureListener

    val detector: GestureDetector
    internal lateinit var playerActions: IPlayerControlsActions
    /**
     * Until this is set, x < 0 never holds for on-screen touches, so every touch counts as the
     * right half.
     */
    internal var viewWidth: Float = 0f

    init {
        listener = PlayerGestureListener()
        detector = GestureDetector(context, listener)
    }

    /**
     * Ends the current tap run without seeking; the player-side gesture listener calls it when a
     * rewind would pass the media bounds.
     */
    fun reset() {
        listener.side = DisplaySide.NONE
        listener.lastTapTime = 0
        listener.tapCount = 0
        listener.handler.removeCallbacksAndMessages(null)

    }

    inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        var lastTapTime = 0L
        var tapCount = 0
            set(value) {
                field = value
                handler.removeCallbacksAndMessages(null)
                if (value > 1) handler.postDelayed({ commitSeek() }, ViewConfiguration.getDoubleTapTimeout().toLong())
            }
        var side: DisplaySide = DisplaySide.NONE
        /**
         * The no-argument Handler uses the constructing thread's looper, so the helper must be
         * created on a looper thread.
         */
        val handler: Handler = Handler()

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Inside a run (tapCount ≥ 2 and within the timeout), a tap extends the run, or
            // commits it if it lands on the opposite half. Otherwise it is a plain tap that
            // toggles the controls.
            if (tapCount >= 2 && System.currentTimeMillis() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                if (isOnSeekSide(e.x)) {
                    commitSeek()
                    return false
                } else {
                    tapCount++
                    showRewindRipple(e.rawX, e.rawY)
                }
            } else {
                tapCount = 0
                playerActions.toggleControls()
            }
            lastTapTime = System.currentTimeMillis()
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_UP) {
                if (isOnSeekSide(e.x)) {
                    commitSeek()
                    return false
                } else {
                    if (side == DisplaySide.NONE) {
                        // The side is fixed by the run's first double tap; later taps do not move
                        // it.
                        side = if (e.x < viewWidth / 2) DisplaySide.LEFT_SIDE else DisplaySide.RIGHT_SIDE
                    }
                    // For example, the first double tap sets 2, which previews and seeks tapCount
                    // − 1 = 1 step; a quick third tap makes 3, which is two steps.
                    if (tapCount != 0 && System.currentTimeMillis() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        tapCount++
                    } else {
                        tapCount = 2
                    }
                    showRewindRipple(e.rawX, e.rawY)
                    lastTapTime = System.currentTimeMillis()
                }
            }
            return super.onDoubleTapEvent(e)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            e1 ?: return false
            // Only clearly vertical drags count: |dy| must exceed 5·|dx|, so dy 30 with dx 5
            // passes and dx 7 does not. The half is taken from where the drag started.
            if (abs(distanceY) > 5 * abs(distanceX)) {
                if (e1.x < viewWidth / 2) playerActions.changeBrightness(distanceY) else playerActions.onVolumeChanged(distanceY)
            }
            return true
        }

        fun commitSeek() {
            when (side) {
                DisplaySide.RIGHT_SIDE -> playerActions.seekForward(tapCount - 1)
                DisplaySide.LEFT_SIDE -> playerActions.seekBackward(tapCount - 1)
                // With no side there is nothing to seek, and the run state is left untouched.
                DisplaySide.NONE -> return
            }
            side = DisplaySide.NONE
            lastTapTime = 0
            tapCount = 0
            handler.removeCallbacksAndMessages(null)
        }

        fun showRewindRipple(x: Float, y: Float) {
            when (side) {
                DisplaySide.RIGHT_SIDE -> playerActions.showRewindForward(tapCount - 1, x, y)
                DisplaySide.LEFT_SIDE -> playerActions.showRewindBackward(tapCount - 1, x, y)
                DisplaySide.NONE -> {
                }
            }
        }

        /**
         * True when x is on the half opposite the run's side; with side NONE it is always false.
         */
        fun isOnSeekSide(x: Float): Boolean {
            return if (x < viewWidth / 2) {
                side == DisplaySide.RIGHT_SIDE
            } else {
                side == DisplaySide.LEFT_SIDE
            }
        }
    }

}
