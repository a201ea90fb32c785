/*
 * Presents Service items as leanback cards. createCardView inflates a focusable card with the
 * default background. bindView fills in the name, the short description, a promo label, the
 * channel and movie or karaoke counts, the condition text, both images and a price line. Each
 * optional block has an else branch that calls x1 on its view. unsubscribeView clears the two
 * image views that bindView loads.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.load.Transformation
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.utils.PurchaseHelper
import kotlinx.android.synthetic.main.service_card_view.view.*
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

/**
 * resourceResolver is kept only to build the PurchaseHelper for the price line.
 */
class ServiceCardPresenter(context: Context, private val resourceResolver: IResourceResolver) :
    AbstractCardPresenter<BaseCardView, Service>(context) {

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val cardView = LayoutInflater.from(context).inflate(R.layout.service_card_view, parent, false) as BaseCardView
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        // This background is set once per card; bindView replaces it only when item.colors has a
        // first entry.
        cardView.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.default_background))
        return cardView
    }

    override fun unsubscribeView(cardView: BaseCardView) {
        // These are the two image views that t1 and u1 fill in bindView, so clearing them drops
        // the loaded drawables from the card.
        cardView.service_logo.setImageDrawable(null)
        cardView.service_background_image.setImageDrawable(null)
    }

    override fun bindView(item: Service, cardView: BaseCardView) {
        // Only the first color string is used, and it is passed to m with a fallback from r0 on
        // R.color.luxembourg; a null or empty list leaves the current background.
        item.colors?.firstOrNull()?.let { colorStr ->
            val color = UtcDates.m(colorStr, UtcDates.r0(context, R.color.luxembourg))
            cardView.setBackgroundColor(color)
        }
        cardView.service_name.text = item.name
        cardView.service_motto.text = item.descriptionShort

        val promoLabelText = item.promoLabelText

        // The label needs text, a non-null color and a non-zero alpha, so a fully transparent
        // color such as 0x00FF0000 (alpha 0) takes the else branch.
        val promoLabelTextColor = item.promoLabelColor
            ?.firstOrNull()
            ?.let { UtcDates.n(it, 0, 1) }

        if (promoLabelText != null && promoLabelTextColor != null && Color.alpha(promoLabelTextColor) != 0) {
            UtcDates.C1(cardView.service_promo_label)
            cardView.service_promo_label.text = promoLabelText
            cardView.service_promo_label.backgroundTintList = ColorStateList.valueOf(promoLabelTextColor)
        } else {
            UtcDates.x1(cardView.service_promo_label)
        }

        val channelsCount = item.channelsCount
        // A null or zero count goes to the else branch; otherwise the same number drives the title
        // and the plural form, e.g. 5 gives title "5" and getQuantityString(..., 5).
        if (channelsCount != null && channelsCount > 0) {
            UtcDates.C1(cardView.service_channels_group)
            cardView.service_channels_title.text = channelsCount.toString()
            cardView.service_channels_subtitle.text = context.resources.getQuantityString(
                R.plurals.service_card_channels_subtitle, channelsCount
            )
        } else {
            UtcDates.x1(cardView.service_channels_group)
        }

        val mediaItemsCount = item.mediaItemsCount
        val karaokeItemsCount = item.karaokeItemsCount
        // The media count wins over the karaoke count: media 2 and karaoke 3 show "2" with the
        // movies plural, while media 0 and karaoke 3 show "3" with the karaoke plural.
        if (mediaItemsCount != null && mediaItemsCount > 0) {
            UtcDates.C1(cardView.service_movies_group)
            cardView.service_movies_title.text = mediaItemsCount.toString()
            cardView.service_movies_subtitle.text = context.resources.getQuantityString(
                R.plurals.service_card_movies_subtitle, mediaItemsCount
            )
        } else if (karaokeItemsCount != null && karaokeItemsCount > 0) {
            UtcDates.C1(cardView.service_movies_group)
            cardView.service_movies_title.text = karaokeItemsCount.toString()
            cardView.service_movies_subtitle.text = context.resources.getQuantityString(
                R.plurals.service_card_karaoke_subtitle, karaokeItemsCount
            )
        } else {
            UtcDates.x1(cardView.service_movies_group)
        }

        // orEmpty lets a null condition and an empty one take the same else branch.
        val serviceCondition = item.serviceCondition.orEmpty()
        if (serviceCondition.isNotEmpty()) {
            UtcDates.C1(cardView.service_condition)
            cardView.service_condition.text = serviceCondition
        } else {
            UtcDates.x1(cardView.service_condition)
        }

        // item.image goes to the background view and item.icon to the logo, both with empty
        // transformation arrays.
        UtcDates.t1(
            cardView.service_background_image, item.image, 0, 0, null, null, false, 0, false, false, false,
            null, null, arrayOf<Transformation<Bitmap>>(), null, 12286
        )
        UtcDates.u1(
            cardView.service_logo, item.icon, 0, 0, arrayOf<Transformation<Bitmap>>(), false, false, false,
            null, 246
        )
        // The price line shows the status label text when that label is visible; otherwise it
        // shows the period text that PurchaseHelper derives from purchaseOptions.
        val purchaseHelper = PurchaseHelper(item.purchaseOptions, resourceResolver)
        cardView.service_price.text = purchaseHelper.statusLabel.run {
            if (visible) text
            else purchaseHelper.periodText
        }
    }
}
