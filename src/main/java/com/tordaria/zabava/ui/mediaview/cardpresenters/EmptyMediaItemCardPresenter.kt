/*
 * Shows a placeholder card for EmptyMediaItem entries. createCardView builds a MediaItemCardView
 * in code instead of inflating one, and paints its image and info areas with fixed resource
 * colors. bindView reads nothing from the item and only hides the favorite icon.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import java.io.Serializable
import ru.rt.video.vod.tv.R as VodR

class EmptyMediaItemCardPresenter(context: Context) : AbstractCardPresenter<MediaItemCardView, Serializable>(
    context = context
) {

    override fun createCardView(parent: ViewGroup): MediaItemCardView {
        // The ids looked up below must exist in the view this constructor sets up, or the !!
        // lookups throw NullPointerException.
        val view = MediaItemCardView(context = context)
        view.findViewById<ImageView>(R.id.media_item_image)!!.setBackgroundColor(
            UtcDates.r0(view.context, VodR.color.empty_card_background)
        )
        view.findViewById<RelativeLayout>(R.id.media_item_info)!!.setBackgroundColor(
            UtcDates.r0(
                view.context,
                VodR.color.default_card_presenter_background
            )
        )
        return view
    }

    override fun bindView(serializable: Serializable, cardView: MediaItemCardView) {
        // The cast only checks the type, throwing ClassCastException for any other item.
        serializable as EmptyMediaItem
        cardView.findViewById<ImageView>(R.id.is_favorite)?.visibility = View.GONE
    }

    /**
     * Marker type with no fields; bindView accepts only instances of it.
     */
    class EmptyMediaItem : Serializable
}
