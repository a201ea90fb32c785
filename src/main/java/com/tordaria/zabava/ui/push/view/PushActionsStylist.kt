/*
 * Styles the rows of the push guided-step list. It inflates push_action for each row and copies
 * the action title into the row's push text view. It also raises or lowers the card elevation as
 * focus moves. It builds on a sticky-header stylist whose title PushFragment sets.
 */
package com.tordaria.zabava.ui.push.view

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader

class PushActionsStylist : GuidedActionsStylistWithStickyHeader() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(ru.rt.video.vod.tv.R.layout.push_action, parent, false)
        return PushActionViewHolder(view)
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        // Only PushGuidedActions in PushActionViewHolders get the extra text; any other pairing
        // keeps just the base binding.
        if (vh is PushActionViewHolder && action is PushGuidedAction) {
            // The !! throws if the inflated row has no view with R.id.push.
            val pushInfo = vh.itemView.findViewById<TextView>(R.id.push)!!
            pushInfo.text = action.title
        }
    }

    override fun onAnimateItemFocused(vh: ViewHolder, focused: Boolean) {
        (vh.itemView as? CardView)?.let {
            val context: Context = it.context
            val res: Resources = context.resources

            // Both dimensions are read from resources on every focus change.
            val focusedItemElevation =
                res.getDimension(ru.rt.video.vod.tv.R.dimen.push_focused_card_item_elevation)
            val elevationForRestingItem =
                res.getDimension(ru.rt.video.vod.tv.R.dimen.push_resting_card_item_elevation)

            it.cardElevation = when (focused) {
                true -> focusedItemElevation
                else -> elevationForRestingItem
            }
        }
    }

    /**
     * Reports the same layout that onCreateViewHolder inflates.
     */
    override fun onProvideItemLayoutId(): Int {
        return ru.rt.video.vod.tv.R.layout.push_action
    }

    /**
     * The false argument marks these rows as top-level actions rather than sub-actions.
     */
    class PushActionViewHolder(view: View) : GuidedActionsStylist.ViewHolder(view, false) {
    }
}
