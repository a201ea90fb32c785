/*
 * On focus gain, the focused view animates to the given scale and the stored view is raised to
 * elevation 1. On focus loss, both revert, to scale 1 and elevation 0.
 */
package ru.rt.video.app.qa_versions_browser.anim

import android.view.View

internal class FocusScaleListener(
    private val scale: Float,
    private val duration: Long,
    private val view: View
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.animate().scaleX(scale).scaleY(scale).duration = duration
            view.elevation = 1f
        } else {
            v.animate().scaleX(1f).scaleY(1f).duration = duration
            view.elevation = 0f
        }
    }
}
