/*
 * Watches a login field and, when its letters and digits form a phone number, rewrites the text
 * into a phone mask while keeping the caret on the same digit. The three TextWatcher callbacks
 * share state. beforeTextChanged records the old text and the removed span. onTextChanged splices
 * the edit into the unmasked currentText and decides whether it is still a phone. afterTextChanged
 * writes the result through the abstract setters, which subclasses implement for their view.
 */
package com.tordaria.zabava.utils

import android.text.Editable
import android.text.TextWatcher
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import ru.rt.video.app.utils.RegExUtils
import timber.log.Timber
import kotlin.math.abs

abstract class BaseLoginFormatter(
    val onTextChangedCallback: (String) -> Unit,
    val debugEnabled: Boolean
) : TextWatcher {

    var changeStart: Int = 0
    /**
     * Caret index in currentText after an edit is spliced in; it is applied when a pending plain
     * text is written back.
     */
    var caretAfterChange: Int = 0
    var textBeforeChange: String = ""
    /**
     * Text as shown with the mask; empty means the field holds plain input.
     */
    var maskedText: String = ""
    var previousFullText: String = ""
    var currentText: String = ""
    var removedText: String = ""
    var insertedText: String = ""
    /**
     * Set when the filtered text matches the phone pattern; afterTextChanged applies the mask once
     * and clears it.
     */
    var isPhoneFormatted: Boolean = false
    /**
     * Carries a decision from onTextChanged to the next afterTextChanged: show currentText
     * unmasked because an edit broke the phone pattern.
     */
    var pendingReformat: Boolean = false

    abstract fun setCaretPosition(position: Int)
    abstract fun getCaretPosition(): Int
    abstract fun setFormattedText(text: String)

    /**
     * Drops spaces, dashes and '+', so "+7 123 456-78-90" becomes "71234567890".
     */
    fun filterAllowedChars(s: String): String {
        return s.filter { it.isLetterOrDigit() || it == '@' }
    }

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        if (debugEnabled) Timber.d("afterTextChanged, $text")
        // Returns early, so a pending plain text is never masked in the same pass.
        if (pendingReformat) {
            pendingReformat = false
            setFormattedText(currentText)
            setCaretPosition(caretAfterChange)
            return
        }
        if (textBeforeChange == text) return

        if (isPhoneFormatted && maskedText.isEmpty()) {
            val allowedChars = filterAllowedChars(this.currentText)
            // Keeps the last ten filtered characters behind "+7", so "81234567890" becomes
            // "+71234567890"; this needs at least ten characters.
            val str = "+7" + allowedChars.substring(allowedChars.length - 10)
            maskedText = Mask("+[0] [000] [000]-[00]-[00]", emptyList())
                .apply(CaretString(str, str.length), false).formattedText.string
            isPhoneFormatted = false
            val caretAfterChange = getCaretPosition()
            // Index of the last digit before the caret, or the text length when the caret is at the end
            val originalCaretPosition =
                if (caretAfterChange == text.length) text.length else text.filterIndexed { index, ch ->
                    ch.isDigit() && index <= caretAfterChange - 1
                }.length - 1
            val maskedText = this.maskedText
            // A full phone number has 11 digits
            val desiredDigitPos = originalCaretPosition + (11 - text.count { it.isDigit() })
            // For "81234567890" with the caret at 3, the last digit before it is index 2, and the
            // offset is 11 - 11 = 0. Digit 2 of "+7 123 456-78-90" sits at index 3, so the caret
            // goes to 4.
            val desiredPlusPos = findDigitPosition(maskedText, desiredDigitPos)
            setFormattedText(this.maskedText)
            // -1 means the digit index lies past the end, so the caret goes to the end.
            setCaretPosition(if (desiredPlusPos == -1) maskedText.length else desiredPlusPos + 1)
        }
    }

    /**
     * Returns the character index of the zero-based digitIndex-th digit, or -1 when there are
     * fewer digits; in "+7 123", digit 2 is at index 3.
     */
    fun findDigitPosition(text: String, digitIndex: Int): Int {
        var position = -1
        for (i in text.indices) {
            if (text[i].isDigit()) position++
            if (position == digitIndex) return i
        }
        return -1
    }

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        this.textBeforeChange = sequence.toString()
        if (debugEnabled) Timber.d("beforeTextChanged, $textBeforeChange, $start, $count, $after")
        // Tracked only while masked, because only then does onTextChanged splice edits into
        // currentText.
        if (maskedText.isNotEmpty()) {
            removedText = if (start + count > this.textBeforeChange.length) "" else
                this.textBeforeChange.substring(start, count + start)
            changeStart = start
            previousFullText = this.textBeforeChange
        }
    }

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        val text = sequence.toString()
        if (debugEnabled) Timber.d("onTextChanged, $text, $start, $before, $count")
        if (text.isEmpty()) {
            val diff = start - before
            // Clearing more than two characters at once drops the mask, so the empty field counts
            // as new input.
            if (diff < 0 && abs(diff) > 2) {
                maskedText = ""
            }
        }
        onTextChangedCallback.invoke(text)
        val trimmedText = filterAllowedChars(text)
        if (maskedText.isEmpty()) {
            currentText = text
            isPhoneFormatted = RegExUtils.phoneRegex.matches(trimmedText)
        } else {
            // The text equals the mask just written, so only the pattern is re-checked.
            if (text == maskedText) {
                isPhoneFormatted = RegExUtils.phoneRegex.matches(trimmedText)
                return
            }

            insertedText = if (start + count <= text.length && start + count > start) {
                text.substring(start, start + count)
            } else {
                ""
            }

            // Turns the edit start into a digit index of the masked text, with the end standing
            // for 11. Editing index 4 of "+7 123 456-78-90" covers the digits 7, 1 and 2, which
            // gives 2.
            val normalizedReplacePosition = if (changeStart == previousFullText.length)
                11 else previousFullText.filterIndexed { index, ch ->
                    ch.isDigit() && index <= changeStart
                }.length - 1

            // Moves the index into currentText, which may hold fewer than 11 digits: 10 digits and
            // position 2 give 1. It is null when the edit starts before the first digit.
            val deletedDigits = if (normalizedReplacePosition >= 0) {
                removedText.count { it.isDigit() } to
                    (currentText.count { it.isDigit() } + normalizedReplacePosition - 11)
            } else null

            if (deletedDigits != null) {
                val (deletedDigitsCount, normalizedIndex) = deletedDigits
                if (normalizedIndex >= 0) {
                    // prev and end bound the removed digits; -1 from the search means past the
                    // last digit, so the text length is used.
                    val prev = findDigitPosition(currentText, normalizedIndex).let {
                        if (it == -1) currentText.length else it
                    }
                    val end = findDigitPosition(currentText, normalizedIndex + deletedDigitsCount)
                        .let { if (it == -1) currentText.length else it }
                    currentText = currentText.replaceRange(prev, end, insertedText)
                    val caret = prev + insertedText.length
                    caretAfterChange = caret
                }
            }
            // Clearing the mask lets afterTextChanged rebuild it from the new currentText.
            maskedText = ""
            val trimmedNewText = filterAllowedChars(currentText)
            // Still not a phone, so the plain text is scheduled for the next afterTextChanged.
            if (!RegExUtils.phoneRegex.matches(trimmedNewText)) {
                pendingReformat = true
                return
            }
            isPhoneFormatted = true
        }
    }
}
