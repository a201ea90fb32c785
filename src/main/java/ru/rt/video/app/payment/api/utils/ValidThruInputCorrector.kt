/*
 * A listener on a masked card expiry field that passes each change on to an optional downstream
 * listener and then rewrites impossible input in the EditText. Which check runs depends on the
 * length of the extracted value. A first month digit is padded, a month above 12 is trimmed, and,
 * when withYear is set, year digits below the current year are trimmed. Each rewrite replaces the
 * text and then posts a move of the cursor to the end.
 */
package ru.rt.video.app.payment.api.utils

import android.widget.EditText
import com.google.android.material.datepicker.UtcDates
import com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ValidThruInputCorrector(
    private val listener: ValueListener?,
    private val editText: EditText,
    private val withYear: Boolean
) : ValueListener {

    /**
     * The current two-digit year in the default locale, computed once when the corrector is
     * created.
     */
    private val currentYear = SimpleDateFormat("yy", Locale.getDefault()).format(Date())

    override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
        listener?.onTextChanged(maskFilled, extractedValue)
        if (extractedValue.isEmpty()) return
        val firstNumber = extractedValue[0].toString().toInt()
        when (extractedValue.length) {
            // A single digit from 2 to 9 can only start months 02 to 09, so for example "4"
            // becomes "04".
            1 -> if (firstNumber > 1) {
                val correctedValue = "0$extractedValue"
                editText.setText(correctedValue)
                moveCursorToEnd()
            }
            // A month starting with 1 and followed by a digit from 3 to 9 is invalid, so for
            // example "15" is cut back to "1".
            2 -> if (firstNumber == 1 && extractedValue.length > 1 && extractedValue[1].toString().toInt() > 2) {
                editText.setText("$firstNumber")
                moveCursorToEnd()
            }
            // With four characters, index 3 is read as the first year digit and compared with the
            // value UtcDates.g0 gives for currentYear. If it is lower, the year digit is dropped.
            4 -> if (withYear) {
                val currentFirstYear = UtcDates.g0(currentYear).toString().toInt()
                val expirationFirstYearNumber = extractedValue[3].toString().toInt()
                if (expirationFirstYearNumber < currentFirstYear) {
                    editText.setText(extractedValue.substring(0, 3))
                    moveCursorToEnd()
                }
            }
            5 -> if (withYear) {
                val currentYearNumber = currentYear.toInt()
                val expirationYearIndex = extractedValue.indexOf("/")
                // Without a slash the whole value is parsed as the year; with a slash only the
                // part after it is. For example, "12/19" gives 19, which is cut back to "12/1" if
                // 19 is below currentYear.
                val expirationYearNumber = if (expirationYearIndex == -1) {
                    extractedValue
                } else {
                    extractedValue.substring(expirationYearIndex + 1, extractedValue.length)
                }.toInt()
                if (expirationYearNumber < currentYearNumber) {
                    editText.setText(extractedValue.substring(0, 4))
                    moveCursorToEnd()
                }
            }
        }
    }

    private fun moveCursorToEnd() {
        // Posted to the view's message queue, so the selection is set after the current
        // text-change callback returns.
        editText.post {
            editText.setSelection(editText.text.length)
        }
    }
}
