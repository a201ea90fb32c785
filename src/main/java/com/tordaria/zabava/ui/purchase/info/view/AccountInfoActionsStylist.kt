/*
 * Renders each account-info guided action with one custom item layout, writing the action's title
 * and description into that layout's own title and body text views. onCreateViewHolder always
 * returns an AccountInfoItemViewHolder, and onBindViewHolder checks for that type before filling
 * the texts.
 */
package com.tordaria.zabava.ui.purchase.info.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.rt.video.vod.tv.R

class AccountInfoActionsStylist : GuidedActionsStylistWithStickyHeader() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidedActionsStylist.ViewHolder {
        // Inflates the item layout for the parent without attaching it
        val view = UtcDates.a1(parent, R.layout.account_info_action_item, null, false, 6)
        return AccountInfoItemViewHolder(view)
    }

    /**
     * Runs the base binding first, then overwrites the title and body views so the custom layout
     * shows action.title and action.description. The !! throws if the inflated layout lacks either
     * id.
     */
    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)

        if (vh is AccountInfoItemViewHolder) {
            val title = vh.itemView.findViewById<TextView>(id.title)!!
            title.text = action.title

            val body = vh.itemView.findViewById<TextView>(id.body)!!
            body.text = action.description
        }
    }

    override fun onProvideItemLayoutId(viewType: Int) =
        R.layout.account_info_action_item

    inner class AccountInfoItemViewHolder(view: View) : GuidedActionsStylist.ViewHolder(view, false)
}
