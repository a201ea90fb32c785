/*
 * Styles the rows of a leanback guided-action list, which come in two kinds: programme rows for
 * GuidedEpgAction and date header rows for any other action. getItemViewType picks type 0 or 1.
 * onCreateViewHolder and onProvideItemLayoutId map that type to the same pair of layouts, so the
 * holder made for a row matches a branch in onBindViewHolder. Binding looks up each child view by
 * id on every call. The layouts must hold those ids, or the !! calls throw.
 */
package com.tordaria.zabava.ui.tvcard.epgselect

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import ru.rt.video.vod.tv.R

class EpgItemStylist : GuidedActionsStylist() {

    /**
     * Holder for type 0 rows; only holders of this class get programme data in onBindViewHolder.
     */
    inner class EpgViewHolder(
        item: View,
        selectable: Boolean
    ) : GuidedActionsStylist.ViewHolder(item, selectable)

    /**
     * Holder for type 1 rows; the only thing bound to it is the action title, as the date text.
     */
    inner class DateViewHolder(
        item: View,
        selectable: Boolean
    ) : GuidedActionsStylist.ViewHolder(item, selectable)

    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        /**
         * The base class binds the standard guided-action fields first, and the code below then
         * sets the row-specific views.
         */
        super.onBindViewHolder(vh, action)
        /**
         * Both checks are needed, so a programme action that reaches a date holder is skipped
         * rather than bound wrongly.
         */
        if (action is GuidedEpgAction && vh is EpgViewHolder) {
            val epgData = action.epgData
            val epg = epgData.epg
            val genre = epgData.epgGenre

            vh.itemView.findViewById<TextView>(id.epg_time)!!.text = UtcDates.k(epg.startTime, "HH:mm")
            vh.itemView.findViewById<TextView>(id.epg_title)!!.text = epg.name
            // genre is null when no genre matched the programme, and the text is then cleared.
            vh.itemView.findViewById<TextView>(id.epg_genre)!!.text = genre?.name

            vh.itemView.findViewById<ImageView>(id.epg_logo)!!.clipToOutline = true

            UtcDates.t1(vh.itemView.findViewById<ImageView>(id.epg_logo), epg.logo)

            // Each branch sets a colour, so a holder reused from another row never keeps that
            // row's colour.
            if (epg.isFutureEpg) {
                vh.itemView.findViewById<TextView>(id.epg_title)!!.setTextColor(
                    ContextCompat.getColor(
                        vh.itemView.context,
                        R.color.white_70
                    )
                )
            } else {
                vh.itemView.findViewById<TextView>(id.epg_title)!!.setTextColor(
                    ContextCompat.getColor(
                        vh.itemView.context,
                        R.color.white
                    )
                )
            }

            // The progress bar goes INVISIBLE and so keeps its layout space, while the live label
            // and icon go GONE and take none.
            if (epg.isCurrentEpg) {
                vh.itemView.findViewById<ProgressBar>(id.epg_progress)!!.visibility = View.VISIBLE
                vh.itemView.findViewById<TextView>(id.tv_epg_live)!!.visibility = View.VISIBLE
                vh.itemView.findViewById<ImageView>(id.iv_epg_live)!!.visibility = View.VISIBLE
                // Progress is set only for the programme on air; other rows hide the bar instead
                // of resetting it.
                vh.itemView.findViewById<ProgressBar>(id.epg_progress)!!.progress = epg.currentProgress
            } else {
                vh.itemView.findViewById<ProgressBar>(id.epg_progress)!!.visibility = View.INVISIBLE
                vh.itemView.findViewById<TextView>(id.tv_epg_live)!!.visibility = View.GONE
                vh.itemView.findViewById<ImageView>(id.iv_epg_live)!!.visibility = View.GONE
            }

            vh.itemView.findViewById<View>(id.current_epg_indicator)!!.visibility =
                if (epg.isCurrentEpg) View.VISIBLE else View.GONE
        }
        /**
         * A date holder never passes the check above, so at most one of the two branches runs.
         */
        if (vh is DateViewHolder) {
            vh.itemView.findViewById<TextView>(id.epg_date_text)!!.text = action.title
        }
    }

    /**
     * Type 0 inflates the programme layout into an EpgViewHolder; every other type gets the date
     * layout and a DateViewHolder, both created non-selectable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, actionViewType: Int): ViewHolder {
        val view = UtcDates.a1(
            parent,
            if (actionViewType == 0) {
                R.layout.epg_action_item
            } else {
                R.layout.epg_date_action_item
            }
        )
        return if (actionViewType == 0) {
            EpgViewHolder(view, false)
        } else {
            DateViewHolder(view, false)
        }
    }

    /**
     * Must return the same layout as onCreateViewHolder for each type.
     */
    override fun onProvideItemLayoutId(actionViewType: Int): Int {
        return if (actionViewType == 0) {
            R.layout.epg_action_item
        } else {
            R.layout.epg_date_action_item
        }
    }

    // 0 for programme items, 1 for date headers
    override fun getItemViewType(action: GuidedAction): Int {
        // Any action that is not a GuidedEpgAction, a plain GuidedAction included, becomes a date
        // header.
        return if (action is GuidedEpgAction) {
            0
        } else {
            1
        }
    }
}
