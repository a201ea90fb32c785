/*
 * Fills leanback ImageCardView cards, inflated from epg_tv_card_view, with Epg data: the program
 * name as title, the start time as content text, the logo in the main image and currentProgress in
 * the epg_progress bar. createCardView builds the card, bindView fills it per item, and
 * unsubscribeView drops the main image drawable.
 */
package com.tordaria.zabava.ui.tvcard.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.leanback.widget.ImageCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import java.io.Serializable
import java.util.Date
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.vod.tv.R
import com.tordaria.zabava.tv.R as ZabavaR

class EpgTvCardPresenter(context: Context) :
    AbstractCardPresenter<ImageCardView, Serializable>(
        context,
        R.style.EpgTvCardTheme
    ) {
    override fun bindView(
        item: Serializable,
        cardView: ImageCardView
    ) {
        // Items must be Epg instances; any other Serializable makes this cast throw
        // ClassCastException.
        val epg = item as Epg
        cardView.titleText = epg.name
        val isBroadcastStarted = UtcDates.j1(epg.startTime, Date(SyncedTime.currentTime))
        // The j1 result, taken from the start time and SyncedTime.currentTime, picks the pattern:
        // true gives only hours and minutes, false also appends EEEE, the full weekday name.
        if (isBroadcastStarted) {
            cardView.contentText = UtcDates.k(epg.startTime, "HH:mm")
        } else {
            cardView.contentText = UtcDates.k(epg.startTime, "HH:mm EEEE")
        }

        val logoUrl = epg.logo
        UtcDates.t1(cardView.mainImageView, logoUrl)

        val progressBar = cardView.findViewById<ProgressBar>(ZabavaR.id.epg_progress)!!
        progressBar.progress = epg.currentProgress
    }
    override fun createCardView(parent: ViewGroup): ImageCardView {
        val rootView = LayoutInflater
            .from(context)
            .inflate(R.layout.epg_tv_card_view, parent, false)
        return rootView as ImageCardView
    }

    override fun unsubscribeView(cardView: ImageCardView) {
        cardView.mainImageView.setImageDrawable(null)
    }
}
