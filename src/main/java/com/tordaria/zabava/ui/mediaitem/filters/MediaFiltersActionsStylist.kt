/*
 * Styles the filter list with sticky-header support. Every action reports view type 2. A view type
 * of 1 selects the button layout with a plain ViewHolder; any other value selects
 * filter_action_item with a FilterViewHolder. Binding fills the title and checked indicator for
 * filter holders, and otherwise writes the title into the guided-action edit text.
 */
package com.tordaria.zabava.ui.mediaitem.filters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionEditText
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.rt.video.vod.tv.R

class MediaFiltersActionsStylist : GuidedActionsStylistWithStickyHeader() {

    /**
     * The constant type means every action gets the filter layout and a FilterViewHolder.
     */
    override fun getItemViewType(action: GuidedAction): Int = 2

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return if (viewType == 1) {
            R.layout.filter_button_action_item
        } else {
            R.layout.filter_action_item
        }
    }

    /**
     * The layout chosen here must match onProvideItemLayoutId for the same view type, or the
     * holder type will not match its view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = UtcDates.a1(
            parent,
            if (viewType == 1) R.layout.filter_button_action_item else R.layout.filter_action_item,
            null,
            false,
            6
        )
        return if (viewType == 1) {
            ViewHolder(v)
        } else {
            FilterViewHolder(v)
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        // INVISIBLE rather than GONE keeps the indicator's space, so titles stay aligned whether
        // or not a row is checked.
        if (vh is FilterViewHolder) {
            vh.itemView.findViewById<TextView>(id.filter_item_text)!!
                .text = action.title
            vh.itemView.findViewById<View>(id.filter_item_indicator)!!
                .visibility = if (action.isChecked()) View.VISIBLE else View.INVISIBLE
        } else {
            (vh.itemView
                .findViewById<View>(id.guidedactions_item_title) as GuidedActionEditText)
                .setText(action.title)
        }
    }

    /**
     * Serves as a marker type that selects the filter branch in onBindViewHolder.
     */
    inner class FilterViewHolder(view: View,
                                 selected: Boolean = false) : ViewHolder(view, selected)
}
