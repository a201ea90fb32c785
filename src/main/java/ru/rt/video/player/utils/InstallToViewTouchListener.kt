/*
 * Feeds every touch event on the view to the helper's GestureDetector and reports the event
 * consumed exactly when the detector does.
 */
package ru.rt.video.player.utils

import android.view.MotionEvent
import android.view.View

class InstallToViewTouchListener(private val helper: PlayerGestureHelper) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return helper.detector.onTouchEvent(event)
    }

}
