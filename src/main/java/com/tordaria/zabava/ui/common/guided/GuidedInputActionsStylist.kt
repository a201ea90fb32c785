/*
 * Shows the action with id 1003 as an editable field with its own layout and holder. When the
 * field loses focus, the typed text is copied back into the action's title and the optional
 * actionChangeListener is told.
 */
package com.tordaria.zabava.ui.common.guided

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import ru.rt.video.vod.tv.R

open class GuidedInputActionsStylist : GuidedActionsStylist() {

    /**
     * Optional; when it is null the title is still updated on focus loss, but nobody is notified.
     */
    var actionChangeListener: OnActionChangeListener? = null

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            11 -> R.layout.refill_account_action
            else -> super.onProvideItemLayoutId(viewType)
        }
    }

    /**
     * Id 1003 maps to type 11, which onProvideItemLayoutId and onCreateViewHolder turn into the
     * refill layout and an InputFieldViewHolder.
     */
    override fun getItemViewType(action: GuidedAction): Int {
        return when {
            action.id == 1003L -> 11
            else -> super.getItemViewType(action)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutRes = onProvideItemLayoutId(viewType)
        val view = UtcDates.a1(parent, layoutRes, null, false, 6)
        return when (viewType) {
            11 -> {
                InputFieldViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(holder, action)
        when (holder) {
            is InputFieldViewHolder -> {
                holder.itemView.findViewById<AppCompatEditText>(R.id.guidedactions_item_title)!!.apply {
                    setText(action.title)
                    hint = action.editDescription
                    inputType = action.inputType

                    // Setting this listener replaces any earlier one, so rebinding does not pile
                    // up handlers. Only losing focus commits the text: typing "500" and moving
                    // focus away sets the title to "500" before onActionChanged fires.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            action.title = this.text.toString()
                            actionChangeListener?.onActionChanged(action)
                        }
                    }
                }
            }
        }
    }


    inner class InputFieldViewHolder(view: View) : ViewHolder(view, false)

    interface OnActionChangeListener {
        fun onActionChanged(action: GuidedAction)
    }
}
