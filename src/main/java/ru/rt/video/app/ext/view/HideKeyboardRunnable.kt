/*
 * Runnable that hides the soft keyboard for the given view's window, so it can be posted to run
 * later.
 */
package ru.rt.video.app.ext.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class HideKeyboardRunnable(private val view: View) : Runnable {

    override fun run() {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Nothing happens when the input method is not active. HIDE_NOT_ALWAYS keeps a keyboard
        // that was shown with SHOW_FORCED.
        if (inputMethodManager.isActive) inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
