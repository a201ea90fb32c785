/*
 * Shows MediaItemDetail values in InfoCardView cards inflated from media_item_detail_card.
 * bindView writes the text into the detail text view, paints the card with backgroundColor, and
 * passes that view and color to q2. The filterItem and payload fields are not read here.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import java.io.Serializable
import ru.rt.video.vod.tv.R

class MediaItemDetailCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun bindView(data: Serializable, view: BaseCardView) {
        val mediaItem = data as MediaItemDetail
        val cardView = view as InfoCardView

        // The !! throws if the inflated layout lacks the detail text view.
        cardView.findViewById<TextView>(TvR.id.media_item_detail_text)!!.text = mediaItem.text
        cardView.setBackgroundColor(mediaItem.backgroundColor)
        UtcDates.q2(cardView.findViewById<TextView>(TvR.id.media_item_detail_text), mediaItem.backgroundColor, 0.0f, 2)
    }

    override fun createCardView(parent: ViewGroup): InfoCardView {
        val view = LayoutInflater.from(context).inflate(R.layout.media_item_detail_card, parent, false)
        (view as InfoCardView).setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY)
        return view
    }
}
