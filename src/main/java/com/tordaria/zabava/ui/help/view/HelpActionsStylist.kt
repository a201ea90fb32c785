/*
 * Styles the guided-action rows of a help screen. getItemViewType sorts each action into one of
 * two view types. onCreateViewHolder and onProvideItemLayoutId turn that type into a layout, and
 * onCreateViewHolder builds a plain holder for the button type or a DiagnosticItemViewHolder
 * otherwise. onBindViewHolder then writes the action's title and description into the diagnostic
 * holder's two text views.
 */
package com.tordaria.zabava.ui.help.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.rt.video.vod.tv.R

class HelpActionsStylist : GuidedActionsStylistWithStickyHeader() {

    /**
     * The superclass binds first, and the texts are written after it. Only diagnostic holders get
     * them; the button row keeps whatever the superclass bound.
     */
    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        when (vh) {
            is DiagnosticItemViewHolder -> {
                // The `!!` throws if the inflated layout lacks either text view id.
                vh.itemView.findViewById<TextView>(id.help_fragment_item_text)!!.text = action.title
                vh.itemView.findViewById<TextView>(id.help_fragment_sub_item_text)!!.text = action.description
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidedActionsStylist.ViewHolder {
        // This must match onProvideItemLayoutId, which maps the same types to the same layouts.
        val layoutId = when (viewType) {
            DISK_SPACE_ACTION_TYPE -> R.layout.help_fragment_send_button_action_item
            else -> R.layout.help_fragment_action_item
        }
        val view = UtcDates.a1(parent, layoutId)

        return when (viewType) {
            // The false flag marks both holder kinds as top-level actions, not sub-actions.
            DISK_SPACE_ACTION_TYPE -> GuidedActionsStylist.ViewHolder(view, false)
            else -> DiagnosticItemViewHolder(view)
        }
    }

    inner class DiagnosticItemViewHolder(view: View) : GuidedActionsStylist.ViewHolder(view, false)

    // The action with id 1 is shown as a button, all others as diagnostic items
    override fun getItemViewType(action: GuidedAction) = when (action.id) {
        1L -> DISK_SPACE_ACTION_TYPE
        else -> DIAGNOSTIC_ACTION_TYPE
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            DISK_SPACE_ACTION_TYPE -> R.layout.help_fragment_send_button_action_item
            else -> R.layout.help_fragment_action_item
        }
    }

    private companion object {
        /**
         * The two constants must differ so that the button and diagnostic rows get separate view
         * types and layouts.
         */
        const val DIAGNOSTIC_ACTION_TYPE = 2
        const val DISK_SPACE_ACTION_TYPE = 1
    }
}
