package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.app.Activity
import android.content.Context
import android.view.View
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
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.utils.Extras
import ru.rt.video.vod.tv.R

open class MediaItemCardPresenter(context: Context,
                                  val infoVisibility: Int = -1,
                                  buildExtrasFunc: (MediaItem) -> Extras = { Extras() }) :
    AbstractCardPresenter<BaseCardView, Serializable>(context) {

    // Called once per bindView; the default builds a fresh, empty Extras for every item.
    var buildExtras2: (MediaItem) -> Extras = buildExtrasFunc

    override fun bindView(data: Serializable, view: BaseCardView) {
        val mediaItem = data as MediaItem
        val cardView = view as MediaItemCardView

        val picture = mediaItem.logo
        cardView.title.text = mediaItem.name
        UtcDates.t1(cardView.image, picture, 0, 0, null, null, false, 0, false, false, false, null, null,
            arrayOf(), null, 12286)

        // Unlike the karaoke card, the color from m is used as is, with no fallback for
        // transparency.
        val color = UtcDates.m(mediaItem.posterBgColor, backgroundColor)
        cardView.setBackgroundColor(color)
        UtcDates.q2(cardView.title, color, 0.0f, 2)
        UtcDates.p2(cardView.label, color, 0.7f)

        val info = cardView.findViewById<RelativeLayout>(TvR.id.media_item_info)!!
        info.setBackgroundColor(0)

        val usageMode = mediaItem.usageModel
        val extras = buildExtras2(mediaItem)
        // Without a non-empty label from the extras, the label comes from the usage model
        var labelData = extras.label?.takeIf { it.text != "" }
        // G0 is consulted only when the extras give no label or a label with empty text.
        if (labelData == null) {
            val createUsageExtras = UtcDates.G0(cardView.getContext(), usageMode)
            labelData = createUsageExtras.label
        }
        // The title trades lines with the label: one line when a label shows, two when it is
        // hidden.
        if (labelData != null) {
            UtcDates.C1(cardView.label)
            cardView.label.text = labelData.text
            cardView.label.setCompoundDrawablesWithIntrinsicBounds(labelData.iconRes, 0, 0, 0)
            cardView.title.maxLines = 1
        } else {
            UtcDates.x1(cardView.label)
            cardView.title.maxLines = 2
        }
        cardView.viewed.visibility = if (extras.viewed) View.VISIBLE else View.GONE

        // Progress shows only for unviewed items with a non-zero position; for example,
        // viewed=false with position 0 hides the bar, and max is always the item's duration.
        if (!extras.viewed && extras.progressPosition != 0) {
            cardView.progress.visibility = View.VISIBLE
            cardView.progress.max = mediaItem.duration
            cardView.progress.progress = UtcDates.x(mediaItem.duration, extras.progressPosition)
        } else {
            cardView.progress.visibility = View.GONE
        }

        val isFavorite = cardView.findViewById<ImageView>(TvR.id.is_favorite)
        // Both flags must hold; a null isFavorite counts as false, and a layout without the icon
        // is skipped by the safe call.
        isFavorite?.visibility = if (extras.favorite && mediaItem.isFavorite == true) View.VISIBLE else View.GONE

        val copyrightIcon = mediaItem.copyrightHolderLogo1
        if (copyrightIcon != null) {
            UtcDates.C1(cardView.copyrightIcon)
            UtcDates.u1(cardView.copyrightIcon, copyrightIcon, 0, 0, arrayOf(), true, false, true, null, 166)
            // adjustViewBounds lets the ImageView resize to keep the logo's aspect ratio.
            cardView.copyrightIcon.adjustViewBounds = true
        } else {
            UtcDates.x1(cardView.copyrightIcon)
        }
    }

    override fun createCardView(parent: ViewGroup): MediaItemCardView {
        return MediaItemCardView(context).also {
            // -1 is the default and leaves MediaItemCardView's own info visibility unchanged.
            if (infoVisibility != -1) {
                it.setInfoVisibility(infoVisibility)
            }
        }
    }

    override fun unsubscribeView(view: BaseCardView) {
        val cardView = view as MediaItemCardView
        val activity = context as? Activity
        if (activity != null && !activity.isFinishing) {
            Glide.with(view.getContext()).clear(cardView.image)
            cardView.image.setImageDrawable(null)
            cardView.setBackgroundColor(
                    UtcDates.r0(view.getContext(), R.color.default_card_presenter_background)
            )
            cardView.label.text = ""
        }
    }
}
