package ru.rt.video.app.ext.view

import android.view.View

/** Hides the soft keyboard once the view's pending work has run (HideKeyboardRunnable). */
fun View.hideKeyboard() {
    post(HideKeyboardRunnable(this))
}
