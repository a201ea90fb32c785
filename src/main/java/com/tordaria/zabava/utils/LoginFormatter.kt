/*
 * Binds a BaseLoginFormatter to an EditText as its text watcher, letting it read and move the
 * caret and replace the text.
 */
package com.tordaria.zabava.utils

import android.widget.EditText

class LoginFormatter(
        val editText: EditText,
        onTextChangedCallback: (String) -> Unit = {}
) : BaseLoginFormatter(onTextChangedCallback, false) {

    init {
        editText.addTextChangedListener(this)
    }

    override fun getCaretPosition(): Int = editText.selectionStart

    override fun setCaretPosition(position: Int) = editText.setSelection(position)

    override fun setFormattedText(text: String) {
        editText.apply {
            // Detached while rewriting, so the clear and append do not re-enter the formatter as
            // new edits.
            removeTextChangedListener(this@LoginFormatter)

            this.text.clear()
            append(text)

            addTextChangedListener(this@LoginFormatter)
        }
    }
}
