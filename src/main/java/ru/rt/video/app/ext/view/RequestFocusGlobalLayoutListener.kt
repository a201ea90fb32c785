/*
 * One-shot layout listener that moves focus to the view after the next global layout pass.
 */
package ru.rt.video.app.ext.view

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import com.google.android.material.datepicker.UtcDates

class RequestFocusGlobalLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener is removed first so that later layouts do not keep pulling focus back to
        // this view.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.requestFocus()

        if (view is EditText) {
            UtcDates.w2(view, false, 1)
        }
    }
}
