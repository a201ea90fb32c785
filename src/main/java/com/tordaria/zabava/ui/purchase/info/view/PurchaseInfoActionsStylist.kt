/*
 * Renders purchase info guided actions with two layouts. The action whose id is BUTTON_ACTION_ID
 * gets a button item, and every other action gets a text item with a title and subtitle.
 * getItemViewType maps ids to view types, while onCreateViewHolder and onProvideItemLayoutId map
 * view types to the same layouts. onBindViewHolder tells the button case apart by its
 * ButtonItemViewHolder class. Actions with FORIS_ACTION_ID or TELE2_ACTION_ID get extra styling on
 * the subtitle and the canceled label.
 */
package com.tordaria.zabava.ui.purchase.info.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.GuidedActionsStylistWithStickyHeader
import ru.rt.video.vod.tv.R

class PurchaseInfoActionsStylist : GuidedActionsStylistWithStickyHeader() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidedActionsStylist.ViewHolder {
        // View type 1 picks the button layout and holder; any other type gets the default row.
        // This choice must stay in step with onProvideItemLayoutId.
        val layoutId = if (viewType == ACTION_VIEW_TYPE_BUTTON) {
            R.layout.purchase_info_action_button_item
        } else {
            R.layout.purchase_info_action_item
        }

        // Inflates the item layout for the parent without attaching it
        val view = UtcDates.a1(parent, layoutId, null, false, 6)

        return if (viewType == ACTION_VIEW_TYPE_BUTTON) {
            ButtonItemViewHolder(view)
        } else {
            GuidedActionsStylist.ViewHolder(view, false)
        }
    }

    /**
     * Only id 3 becomes the button type. For example, an action with id 1 or 2 gets type 2 and the
     * text layout.
     */
    override fun getItemViewType(action: GuidedAction): Int {
        return when (action.id) {
            BUTTON_ACTION_ID ->
                ACTION_VIEW_TYPE_BUTTON
            else ->
                ACTION_VIEW_TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)

        // Button rows show only the title; text rows also put the description in the sub item
        // view.
        if (vh is ButtonItemViewHolder) {
            vh.itemView.findViewById<TextView>(
                id.payment_info_fragment_item_text
            )!!.text = action.title
        } else {
            val purchaseInfo = vh.itemView

            purchaseInfo.findViewById<TextView>(
                id.payment_info_fragment_item_text
            )!!.text = action.title

            purchaseInfo.findViewById<TextView>(
                id.payment_info_fragment_sub_item_text
            )!!.text = action.description

            // Id 1 sets the subtitle color using R.color.deep_carmine_pink and passes the canceled
            // label to UtcDates.C1. Id 2 uses R.color.white_50 and UtcDates.x1. Other ids skip
            // this block.
            when (action.id) {
                FORIS_ACTION_ID -> {
                    purchaseInfo.findViewById<TextView>(id.payment_info_fragment_sub_item_text)!!
                        .setTextColor(UtcDates.r0(purchaseInfo.context, R.color.deep_carmine_pink))

                    UtcDates.C1(purchaseInfo.findViewById<TextView>(id.payment_info_item_purchase_canceled_text))
                }
                TELE2_ACTION_ID -> {
                    purchaseInfo.findViewById<TextView>(id.payment_info_fragment_sub_item_text)!!
                        .setTextColor(UtcDates.r0(purchaseInfo.context, R.color.white_50))

                    UtcDates.x1(purchaseInfo.findViewById<TextView>(id.payment_info_item_purchase_canceled_text))
                }
            }
        }
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            ACTION_VIEW_TYPE_BUTTON -> R.layout.purchase_info_action_button_item
            else -> R.layout.purchase_info_action_item
        }
    }

    /**
     * Sets the window alignment of the actions grid to the low edge. This happens after the base
     * view is built, because actionsGridView is set up by super.onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.onCreateView(inflater, container)
        actionsGridView.apply {
            windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        }
        return view
    }

    inner class ButtonItemViewHolder(view: View) : GuidedActionsStylist.ViewHolder(view, false)

    companion object {
        private const val ACTION_VIEW_TYPE_DEFAULT = 2
        private const val ACTION_VIEW_TYPE_BUTTON = 1

        const val FORIS_ACTION_ID = 1L
        private const val TELE2_ACTION_ID = 2L
        const val BUTTON_ACTION_ID = 3L
    }
}
