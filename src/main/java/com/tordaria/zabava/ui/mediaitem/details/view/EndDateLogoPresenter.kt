/*
 * Leanback logo presenter that inflates the media item logo layout and binds the row image plus
 * optional promo and end-date labels. The three public fields must be set before binding: with a
 * non-null endDate, each flag decides whether its label is passed to UtcDates.C1 or UtcDates.x1.
 * When endDate is null, both labels go to x1 whatever the flags say. After the image is set, the
 * parent presenter is notified only if isBoundToImage holds.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R

class EndDateLogoPresenter : DetailsOverviewLogoPresenter() {
    var endDate: String? = null
    var promoVisible: Boolean = true
    var endDateVisible: Boolean = true

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // The cast throws if the bound item is not a DetailsOverviewRow.
        val row = item as DetailsOverviewRow
        val holder = viewHolder.view


        if (endDate != null) {
            if (promoVisible) {
                UtcDates.C1(holder.findViewById<TextView>(R.id.promoLabel))
            } else {
                UtcDates.x1(holder.findViewById<TextView>(R.id.promoLabel))
            }
            if (endDateVisible) {
                holder.findViewById<TextView>(R.id.endDateLabel)!!.apply {
                    // The end date text is shown exactly as given, with no formatting.
                    text = endDate
                }
                UtcDates.C1(holder.findViewById<TextView>(R.id.endDateLabel))
            } else {
                UtcDates.x1(holder.findViewById<TextView>(R.id.endDateLabel))
            }
        } else {
            holder.apply {
                UtcDates.x1(findViewById<TextView>(R.id.endDateLabel))
                UtcDates.x1(findViewById<TextView>(R.id.promoLabel))
            }
        }

        // Both non-null assertions throw if the inflated layout lacks these ids.
        val imageView = holder.findViewById<ImageView>(R.id.details_overview_image)!!
        imageView.setImageDrawable(row.imageDrawable)

        val vh = viewHolder as DetailsOverviewLogoPresenter.ViewHolder
        if (isBoundToImage(vh, row)) {
            vh.parentPresenter.notifyOnBindLogo(vh.parentViewHolder)
        }
    }

    override fun onCreateView(parent: ViewGroup): View {
        return UtcDates.a1(parent, ru.rt.video.vod.tv.R.layout.media_item_details_logo, null, false, 6)
    }
}
