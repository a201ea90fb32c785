/*
 * Styles each log entry in the guided-actions list as a card inflated from log_action_item. A
 * card's elevation rises when it gains focus and returns to the resting value when it loses focus.
 * On bind, the text first resets to the layout's default colors. It then switches to one color
 * when the record's HTTP code is not 200, and to another when the record is highlighted. The
 * highlight color is applied last, so it wins.
 */
package com.tordaria.zabava.ui.developer.logs

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id

import java.net.HttpURLConnection

import ru.rt.video.vod.tv.R

class LogsActionsStylist : GuidedActionsStylist() {

    override fun onAnimateItemFocused(viewHolder: GuidedActionsStylist.ViewHolder, focused: Boolean) {
        // Only CardView items get the elevation change; other item views are left as they are.
        if (viewHolder.itemView is CardView) {
            val context: Context = viewHolder.itemView.context
            val resources: Resources = context.resources
            val zoomed = resources.getDimension(R.dimen.log_focused_card_item_elevation)
            val resting = resources.getDimension(R.dimen.log_resting_card_item_elevation)
            (viewHolder.itemView as CardView).cardElevation = if (focused) zoomed else resting
        }
    }

    override fun onBindViewHolder(viewHolder: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(viewHolder, action)
        // Only a LogActionViewHolder bound to a LogGuidedAction gets the custom text and colors;
        // any other pairing keeps just the base binding.
        if (viewHolder is LogActionViewHolder && action is LogGuidedAction) {
            viewHolder.itemView.findViewById<TextView>(id.log_item_text)!!.text = action.title
            // The reset is needed because view holders are recycled; without it, a color set for
            // an earlier record would stay on the reused view.
            viewHolder.itemView.findViewById<TextView>(id.log_item_text)!!.setTextColor(viewHolder.defaultTextColors)
            val logRecord = action.logRecord
            if (logRecord == null || logRecord.code != HttpURLConnection.HTTP_OK) {
                viewHolder.itemView.findViewById<TextView>(id.log_item_text)!!.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.moscow))
            }
            if (action.logRecord!!.isHighlighted) {
                viewHolder.itemView.findViewById<TextView>(id.log_item_text)!!.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.sydney))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): GuidedActionsStylist.ViewHolder {
        return LogActionViewHolder(UtcDates.a1(parent, R.layout.log_action_item, null, false, 6))
    }

    override fun onProvideItemLayoutId(): Int {
        return R.layout.log_action_item
    }

    class LogActionViewHolder constructor(v: View) : GuidedActionsStylist.ViewHolder(v, false) {
        /**
         * Captured once from the freshly inflated view, before any bind changes it, so it holds
         * the layout's own color list.
         */
        val defaultTextColors: ColorStateList = v.findViewById<TextView>(id.log_item_text)!!.textColors
    }
}
