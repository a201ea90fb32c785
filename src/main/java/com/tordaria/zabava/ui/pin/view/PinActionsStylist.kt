/*
 * Gives two of the PIN screen's guided actions their own rows: the remember-PIN action and the
 * reset action use custom layouts, and every other action uses the stock leanback item.
 * getItemViewType picks a view type from the action id, and both onCreateViewHolder and
 * onProvideItemLayoutId map that view type to the same layout, so these three must change
 * together. onBindViewHolder then copies the remember action's checked state into the checkbox of
 * its row.
 */
package com.tordaria.zabava.ui.pin.view

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.leanback.R as LeanbackR
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as TvR
import ru.rt.video.vod.tv.R

class PinActionsStylist : GuidedActionsStylist() {

    override fun getItemViewType(action: GuidedAction): Int {
        return when {
            action.id == REMEMBER_PIN_ACTION_ID -> {
                REMEMBER_PIN_VIEW_TYPE
            }
            action.id == RESET_PIN_ACTION_ID -> {
                RESET_PIN_VIEW_TYPE
            }
            else -> VIEW_TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        if (action.id == REMEMBER_PIN_ACTION_ID) {
            val context = vh.itemView.context
            // The !! throws if these views are missing; this branch runs only for the remember
            // action, whose row is built from remember_pin_action.
            val rememberPinCheckBox = vh.itemView.findViewById<CheckBox>(TvR.id.rememberPin)!!
            rememberPinCheckBox.isChecked = action.isChecked
            val pinTextView = vh.itemView.findViewById<TextView>(TvR.id.rememberPinText)!!
            pinTextView.text = context.getString(R.string.pin_remember)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout: View = when (viewType) {
            REMEMBER_PIN_VIEW_TYPE -> {
                UtcDates.a1(parent, R.layout.remember_pin_action, null, false, 6)
            }
            RESET_PIN_VIEW_TYPE -> {
                UtcDates.a1(parent, R.layout.reset_pin_action, null, false, 6)
            }
            else -> {
                UtcDates.a1(parent, LeanbackR.layout.lb_guidedactions_item, null, false, 6)
            }
        }
        // The false argument builds the row as a main action, not as a sub-action.
        return ViewHolder(layout, false)
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            REMEMBER_PIN_VIEW_TYPE -> {
                R.layout.remember_pin_action
            }
            RESET_PIN_VIEW_TYPE -> {
                R.layout.reset_pin_action
            }
            else -> {
                LeanbackR.layout.lb_guidedactions_item
            }
        }
    }

    companion object {
        /**
         * An action gets a custom row only if its id equals one of these ids; the view type values
         * need only differ from each other.
         */
        private const val REMEMBER_PIN_ACTION_ID = 3L
        private const val RESET_PIN_ACTION_ID = 4L
        private const val REMEMBER_PIN_VIEW_TYPE = 1
        private const val RESET_PIN_VIEW_TYPE = 2
        private const val VIEW_TYPE_DEFAULT = 3
    }
}
