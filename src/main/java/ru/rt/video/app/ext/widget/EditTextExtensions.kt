package ru.rt.video.app.ext.widget

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Opens the soft keyboard for this field; forced opens it even without a user request. */
fun EditText.showKeyboard(forced: Boolean = false) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, if (forced) InputMethodManager.SHOW_FORCED else InputMethodManager.SHOW_IMPLICIT)
}
