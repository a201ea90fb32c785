/*
 * Binds Service values into SearchServiceCardView cards styled with CustomContentCardTheme.
 * bindView sets the name, then passes the cover image to t1 and the icon to u1. It then shows or
 * hides the status text and icon depending on whether the service is active. The card background
 * is reset to the default color at the end of every bind.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.SearchServiceCardView
import java.io.Serializable
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.vod.tv.R

class SearchServiceCardPresenter(
    context: Context
) :
    AbstractCardPresenter<BaseCardView, Serializable>(
        context,
        R.style.CustomContentCardTheme
    ) {

    override fun bindView(data: Serializable, view: BaseCardView) {
        val service = data as Service
        val cardView = (view as SearchServiceCardView)
        val cover = service.image
        with(cardView) {
            findViewById<TextView>(TvR.id.serviceTitle)!!.text = service.name
            UtcDates.t1(findViewById<ImageView>(TvR.id.serviceImage), cover, 0, 0, null, null, false, 0, false, false,
                false, null, null, arrayOf(), null, 12286)
            UtcDates.u1(findViewById<ImageView>(TvR.id.serviceIcon), service.icon, 0, 0, arrayOf(), false, false,
                false, null, 246)

            if (service.active) {
                // The status is only shown for services with an end time
                service.endTime ?: return@with
                findViewById<TextView>(TvR.id.serviceActiveStatus)!!.text =
                    service.purchaseOptions?.firstOrNull()?.purchaseInfo?.status
                UtcDates.C1(findViewById<TextView>(TvR.id.serviceActiveStatus))
                UtcDates.C1(findViewById<ImageView>(TvR.id.serviceStatusIcon))
            } else {
                UtcDates.x1(findViewById<TextView>(TvR.id.serviceActiveStatus))
                UtcDates.x1(findViewById<ImageView>(TvR.id.serviceStatusIcon))
            }
        }
        // Runs after the with block even when it exits early.
        cardView.setBackgroundColor(UtcDates.r0(cardView.context, R.color.default_card_presenter_background))
    }

    override fun createCardView(parent: ViewGroup): SearchServiceCardView {
        // Built in code rather than inflated, so every findViewById in bindView relies on views
        // the card creates itself.
        return SearchServiceCardView(context)
    }
}
