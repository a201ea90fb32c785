/*
 * Binds a Season to a reusable leanback card showing its number, an availability or episode-count
 * label, its logo and a background colour. It also resets the card when it is unbound so that a
 * recycled card shows nothing from its previous season.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.vod.tv.R
import java.io.Serializable

class SeasonPosterCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun bindView(data: Serializable, cardView: BaseCardView) {
        // Both casts throw ClassCastException if the data or the card view is of another type.
        val season = data as Season
        val seasonCard = cardView as MediaItemCardView

        val posterUrl = season.logo
        seasonCard.title.text = seasonCard.context.getString(R.string.season_number, season.orderNumber)

        if (season.isAvailableToWatch) {
            // Label text follows the declaration order of the usage model
            seasonCard.label.text = when (season.usageModel?.ordinal) {
                0 -> seasonCard.context.getString(R.string.purchased)
                1 -> seasonCard.context.getString(R.string.rented)
                2 -> seasonCard.context.getString(R.string.available_by_subscription)
                3 -> seasonCard.context.getString(R.string.free)
                else -> seasonCard.context.getString(R.string.available)
            }
            seasonCard.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.media_item_purchased_icon, 0, 0, 0)
        } else {
            // childrenAmount serves as the plural quantity and as the format argument, so with 3
            // the plural form for 3 is chosen and filled with 3.
            seasonCard.label.text = seasonCard.resources.getQuantityString(
                R.plurals.episodes_count,
                season.childrenAmount,
                season.childrenAmount
            )
            // Clears any purchased icon left on a reused card.
            seasonCard.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // Loads the season logo into the card image
        UtcDates.t1(
            seasonCard.image, posterUrl, 0, 0, null, null, false, 0, false, false, false, null, null,
            arrayOf<Transformation<Bitmap>>(), null, 12286
        )

        // The safe call skips this step when the card has no view with this id.
        seasonCard.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.is_favorite)?.let { UtcDates.x1(it) }

        seasonCard.setBackgroundColor(UtcDates.m(season.posterBgColor, backgroundColor))
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return MediaItemCardView(context)
    }

    /**
     * Clearing the Glide request stops a late load from an earlier bind landing on a card that now
     * shows another season.
     */
    override fun unsubscribeView(cardView: BaseCardView) {
        val seasonCard = cardView as MediaItemCardView
        Glide.with(seasonCard.context).clear(seasonCard.image)
        seasonCard.image.setImageDrawable(null)
        seasonCard.setBackgroundColor(UtcDates.r0(seasonCard.context, R.color.default_card_presenter_background))
        seasonCard.label.text = ""
        seasonCard.title.text = ""
    }
}
