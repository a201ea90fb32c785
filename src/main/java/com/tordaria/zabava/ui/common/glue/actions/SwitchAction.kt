/*
 * Base for two-state disableable controls, where the checked state picks both the icon and the
 * label resource. Both are set in init from the constructor flag and set again on each later
 * assignment to isChecked.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import com.tordaria.zabava.ui.tvcard.DisableAction
import kotlin.properties.Delegates

abstract class SwitchAction(
    private val context: Context, id: Long,
    private val checkedIconRes: Int, private val uncheckedIconRes: Int,
    private val checkedTextRes: Int, private val uncheckedTextRes: Int? = null,
    checked: Boolean = false
) : DisableAction(id) {

    /**
     * Uses the constructor flag because isChecked is declared below and is not yet initialized.
     * The observer does not fire for the initial value, so this block is what shows the starting
     * state.
     */
    init {
        icon = context.getDrawable(if (checked) checkedIconRes else uncheckedIconRes)
        updateLabel(checked)
    }

    var isChecked: Boolean by Delegates.observable(checked) { _, _, newValue: Boolean ->
        icon = context.getDrawable(if (newValue) checkedIconRes else uncheckedIconRes)
        updateLabel(newValue)
    }

    // Falls back to the checked text when no separate unchecked text is given
    fun updateLabel(checked: Boolean) {
        label1 = context.getString(if (!checked && uncheckedTextRes != null) uncheckedTextRes else checkedTextRes)
    }
}
