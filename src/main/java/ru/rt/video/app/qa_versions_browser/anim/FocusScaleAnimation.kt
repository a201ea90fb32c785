package ru.rt.video.app.qa_versions_browser.anim

import android.view.View

/**
 * Makes a view grow to the given scale while it has focus (FocusScaleListener).
 */
object FocusScaleAnimation {
    fun applyForView(view: View, scale: Float, duration: Long) {
        view.onFocusChangeListener = FocusScaleListener(scale, duration, view)
    }
}
