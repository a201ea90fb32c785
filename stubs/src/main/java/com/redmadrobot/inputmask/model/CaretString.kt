// Stand-in for input-mask (com.redmadrobot.inputmask, not served): a text with a caret position
// in it.
package com.redmadrobot.inputmask.model

data class CaretString(val string: String, val caretPosition: Int)
