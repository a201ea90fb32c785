package ru.rt.video.player.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Hands the touches of the player view to the gesture helper's detector (taps, double taps,
 * volume and brightness swipes).
 */
class PlayerGestureHelperInstallToViewListener(
    private val helper: PlayerGestureHelper
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean =
        helper.detector.onTouchEvent(event)
}
