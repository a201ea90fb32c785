/*
 * Styles leanback guided-action rows for a channel picker. getItemViewType sends a plain
 * placeholder action to the loading row type and everything else to the channel row type,
 * onCreateViewHolder and onProvideItemLayoutId turn that type into a holder and layout, and
 * onBindViewHolder fills channel rows from the GuidedChannelAction's channel and optional epg,
 * switching between a program look and a live look.
 */
package com.tordaria.zabava.ui.tvcard.channelselect

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.vod.tv.R
import com.tordaria.zabava.tv.R as ZabavaR

class ChannelItemStylist : GuidedActionsStylist() {
    override fun getItemViewType(action: GuidedAction?): Int {
        // The placeholder action with the loading id is shown as the loading row; a channel
        // whose id happens to be the same is still a channel row.
        return if (action !is GuidedChannelAction && action?.id == TYPE_LOADING.toLong()) {
            TYPE_LOADING
        } else
            TYPE_ACTION
    }

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        // Plain actions, such as the loading placeholder, keep only the base stylist's binding.
        if (action !is GuidedChannelAction) return
        vh.itemView.findViewById<TextView>(ZabavaR.id.channel_number)!!.text =
            String.format(Channel.CHANNEL_NUMBER_FORMAT, action.channel.number)
        vh.titleView.ellipsize = TextUtils.TruncateAt.END
        vh.titleView.maxLines = 1
        // A null key listener keeps the one-line title from being edited by key input.
        vh.titleView.keyListener = null

        vh.iconView.clipToOutline = true
        UtcDates.u1(
            vh.iconView,
            action.channel.fullLogo,
            transformations = arrayOf(RoundedCornersTransformation(UtcDates.Y(2), 0))
        )
        // Action id 1 marks the currently selected channel
        vh.itemView.findViewById<View>(ZabavaR.id.current_channel_indicator)!!.visibility =
            if (vh.action.id == 1L) View.VISIBLE else View.INVISIBLE

        // The favourite icon uses INVISIBLE and keeps its space, while the lock icon below uses
        // GONE and collapses when the channel is not blocked.
        vh.itemView.findViewById<ImageView>(ZabavaR.id.channel_fav_icon)!!.visibility =
            if (action.channel.isFavorite) View.VISIBLE else View.INVISIBLE
        vh.itemView.findViewById<ImageView>(ZabavaR.id.channel_lock_icon)!!.visibility =
            if (action.channel.isBlocked) View.VISIBLE else View.GONE

        vh.itemView.findViewById<TextView>(ZabavaR.id.action_name)!!.visibility =
            if (action.epg != null) View.VISIBLE else View.GONE

        val epg = action.epg
        // Rows are reused across actions, so each branch resets the margins, the compound drawable
        // and the progress-bar call that the other branch changed; without this a recycled row
        // would keep the previous channel's live or program look.
        if (epg != null) {
            val timeText = UtcDates.k(epg.startTime, "HH:mm")
            vh.descriptionView.text = timeText
            (vh.descriptionView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0

            vh.itemView.findViewById<TextView>(ZabavaR.id.action_name)!!.text = epg.name
            vh.itemView.findViewById<ProgressBar>(ZabavaR.id.channel_progress)!!.progress =
                epg.currentProgress
            UtcDates.C1(vh.itemView.findViewById<ProgressBar>(ZabavaR.id.channel_progress))

            (vh.titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            vh.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            // Without an epg the title shows the live string instead of the action's own title,
            // and the progress bar goes through y1 rather than C1.
            vh.titleView.text = vh.titleView.resources.getString(R.string.live)
            vh.titleView.setCompoundDrawablesWithIntrinsicBounds(
                vh.titleView.context.getDrawable(R.drawable.live_big),
                null, null, null
            )
            (vh.titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = UtcDates.Y(12)
            (vh.descriptionView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = UtcDates.Y(8)
            UtcDates.y1(vh.itemView.findViewById<ProgressBar>(ZabavaR.id.channel_progress))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val actionView = UtcDates.a1(parent, onProvideItemLayoutId(viewType))
        // Loading rows get the base ViewHolder, and every other type gets a ChannelViewHolder.
        val vh =
            if (viewType == TYPE_LOADING) ViewHolder(actionView, false) else ChannelViewHolder(
                actionView, false
            )
        return vh
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        // Any view type other than TYPE_LOADING, not only TYPE_ACTION, gets the channel row
        // layout.
        return if (viewType == TYPE_LOADING) R.layout.channel_action_item_loading else R.layout.channel_action_item_row
    }

    internal inner class ChannelViewHolder(v: View, single: Boolean) :
        ViewHolder(v, single)

    companion object {
        /**
         * The two types must stay distinct, because the placeholder's id 2 selects the loading row.
         */
        const val TYPE_ACTION = 3
        const val TYPE_LOADING = 2
    }
}
