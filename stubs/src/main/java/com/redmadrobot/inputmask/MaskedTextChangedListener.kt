// Stand-in for input-mask (com.redmadrobot.inputmask, not served): a TextWatcher that keeps an
// EditText formatted by a Mask as the user types, and reports the extracted value.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

/**
 * autocomplete adds the mask's literals that follow the typed text (only while typing, not
 * while deleting). listener gets the field's TextWatcher calls; valueListener gets whether the
 * mask is filled and the extracted value after each change.
 */
class MaskedTextChangedListener(
    format: String,
    private val autocomplete: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    private val mask = Mask(format, emptyList())
    private var result: Mask.Result? = null
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!formatting) {
            val deleting = before > 0 && count == 0
            val caret = if (deleting) start else start + count
            result = mask.apply(CaretString(s.toString(), caret), autocomplete && !deleting)
        }
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        val result = this.result
        if (formatting || result == null) {
            listener?.afterTextChanged(s)
            return
        }
        this.result = null
        // The replacement calls this watcher again; those calls only pass through.
        formatting = true
        val formatted = result.formattedText
        if (s.toString() != formatted.string) {
            s.replace(0, s.length, formatted.string)
        }
        field.setSelection(formatted.caretPosition.coerceAtMost(field.text.length))
        formatting = false
        listener?.afterTextChanged(s)
        valueListener?.onTextChanged(result.complete, result.extractedValue)
    }
}
