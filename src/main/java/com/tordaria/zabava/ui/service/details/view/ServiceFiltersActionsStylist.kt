/*
 * Binds each filter row of the guided step to the filter_action_item layout, on top of the
 * sticky-header stylist it extends. It writes the action title, shows the indicator only for a
 * checked action, and for ColoredGuidedAction rows applies their colorResId as the text color.
 */
package com.tordaria.zabava.ui.service.details.view

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import com.tordaria.zabava.ui.common.guided.ColoredGuidedAction
import ru.rt.video.vod.tv.R
import com.tordaria.zabava.tv.R as TvR

class ServiceFiltersActionsStylist : GuidedActionsStylistWithStickyHeader() {
    override fun onProvideItemLayoutId(): Int = R.layout.filter_action_item

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)

        vh.itemView.findViewById<TextView>(TvR.id.filter_item_text)!!.text = action.title
        // INVISIBLE rather than GONE keeps the indicator's space, so titles stay aligned whether
        // or not the row is checked.
        vh.itemView.findViewById<View>(TvR.id.filter_item_indicator)!!.visibility = if (action.isChecked()) View.VISIBLE else View.INVISIBLE
        if (action is ColoredGuidedAction) {
            vh.itemView.findViewById<TextView>(TvR.id.filter_item_text)!!.setTextColor(action.colorResId)
        }
    }
}
