package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import java.io.Serializable
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.vod.tv.R

class KaraokeCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun bindView(data: Serializable, view: BaseCardView) {
        // Both casts throw ClassCastException for other types; the view comes from createCardView,
        // so it is a MediaItemCardView.
        val karaokeItem = data as KaraokeItem
        val cardView = view as MediaItemCardView

        val name = karaokeItem.name
        val picture = karaokeItem.screenshots
        cardView.title.text = name
        UtcDates.t1(cardView.image, picture, 0, 0, null, null, false, 0, false, false, false, null, null,
            arrayOf(), null, 12286)

        // A fully transparent poster color falls back to the default background
        val color = UtcDates.m(karaokeItem.posterBgColor, backgroundColor)
            .takeIf { Color.alpha(it) != 0 } ?: backgroundColor
        // The same resolved color goes to the card and to the title and label calls, so text and
        // background stay paired.
        cardView.setBackgroundColor(color)
        UtcDates.q2(cardView.title, color, 0.0f, 2)
        UtcDates.p2(cardView.label, color, 0.7f)
        val info = cardView.findViewById<RelativeLayout>(TvR.id.media_item_info)!!
        // Zero is fully transparent, so the card's background shows through the info area.
        info.setBackgroundColor(0)
        UtcDates.x1(cardView.viewed)
        UtcDates.x1(cardView.progress)
        val isFavorite = cardView.findViewById<ImageView>(TvR.id.is_favorite)
        UtcDates.x1(isFavorite)
        UtcDates.x1(cardView.copyrightIcon)
    }

    override fun createCardView(parent: ViewGroup): MediaItemCardView {
        return MediaItemCardView(context)
    }

    override fun unsubscribeView(view: BaseCardView) {
        val cardView = view as MediaItemCardView
        val activity = context as? Activity
        // With a non-Activity context, or a finishing Activity, nothing is reset.
        if (activity != null && !activity.isFinishing) {
            Glide.with(view.getContext()).clear(cardView.image)
            cardView.image.setImageDrawable(null)
            cardView.setBackgroundColor(UtcDates.r0(view.getContext(), R.color.default_card_presenter_background))
            cardView.label.text = ""
        }
    }
}
