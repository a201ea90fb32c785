/*
 * Builds channel cards in a full or a mini variant, fixed by the mini flag at construction, which
 * picks both the inflated layout and how much bindView fills in. Every bind loads the logo, sets
 * the card background from the channel's poster color, and passes that color to the title and
 * description views. Only the full variant adds the background image, name, number and usage
 * description. unsubscribeView clears the logo and sets the background back to the presenter's
 * backgroundColor.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import java.io.Serializable
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.vod.tv.R as VodR

class ChannelCardPresenter(
    context: Context,
    val mini: Boolean = false,
    @StyleRes cardThemeResId: Int = VodR.style.CustomContentCardTheme
) :
    AbstractCardPresenter<InfoCardView, Serializable>(context, cardThemeResId) {

    override fun bindView(item: Serializable, view: InfoCardView) {
        // Only Channel items are accepted; other Serializable items fail the cast.
        val channel = item as Channel

        val mainImage = view.findViewById<ImageView>(R.id.channel_main_image)
        UtcDates.u1(mainImage, channel.logo, 0, 0, arrayOf(), false, false, false, null, 246)

        // The presenter's backgroundColor is passed as the second argument. The resulting color is
        // used both for the card and for the text views below.
        val cardBgColor = UtcDates.m(channel.posterBgColor, backgroundColor)
        view.setBackgroundColor(cardBgColor)

        // Either text view may be absent from the inflated layout, and a missing one is skipped;
        // the trailing ?: null changes nothing.
        val titleTextView = view.findViewById<TextView>(R.id.channel_title) ?: null
        if (titleTextView != null) {
            UtcDates.q2(titleTextView, cardBgColor, 0.0f, 2)
        }

        val descriptionTextView = view.findViewById<TextView>(R.id.channel_description) ?: null
        if (descriptionTextView != null) {
            UtcDates.q2(descriptionTextView, cardBgColor, 0.0f, 2)
        }

        // Full layout only; these lookups use !! and require the ids to exist in
        // channel_card_view.
        if (!mini) {
            val backgroundImage = view.findViewById<ImageView>(R.id.channel_background)
            UtcDates.t1(
                backgroundImage,
                channel.background,
                0,
                0,
                null,
                null,
                false,
                70,
                false,
                false,
                false,
                null,
                null,
                arrayOf(),
                null,
                12222
            )
            view.findViewById<TextView>(R.id.channel_title)!!.text = channel.name
            // String.format applies Channel.CHANNEL_NUMBER_FORMAT to channel.number using the
            // default locale.
            view.findViewById<TextView>(R.id.channel_number)!!.text =
                    (String.format(Channel.CHANNEL_NUMBER_FORMAT, channel.number))
            val usageExtras = UtcDates.G0(view.context, channel.usageModel)
            val descriptionLabel = usageExtras.descriptionExtraLabels
            // With a description label, its text and start icon are set and C1 is called; without
            // one, the compound drawables are cleared before x1, so a reused view does not keep
            // the previous channel's icon.
            if (descriptionLabel != null) {
                view.findViewById<TextView>(R.id.channel_description)!!.text = descriptionLabel.text
                view.findViewById<TextView>(R.id.channel_description)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        descriptionLabel.iconRes,
                        0,
                        0,
                        0
                    )
                UtcDates.C1(view.findViewById<TextView>(R.id.channel_description))
            } else {
                view.findViewById<TextView>(R.id.channel_description)!!
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                UtcDates.x1(view.findViewById<TextView>(R.id.channel_description))
            }
        }

        // The favorite icon is VISIBLE only when both the card flags allow favorites and the
        // channel is a favorite; if either is false, it is GONE.
        val cardFlags = buildExtrasFunc(channel)

        view.findViewById<ImageView>(R.id.is_favorite)?.apply {
            visibility =
                if (!cardFlags.favorite || !channel.isFavorite) View.GONE else View.VISIBLE
        }
    }

    /**
     * Mini cards keep the card type from their layout; the full card is set to
     * CARD_TYPE_INFO_UNDER, which places its info region below the main area.
     */
    override fun createCardView(parent: ViewGroup): InfoCardView {
        val view =
            LayoutInflater.from(this.context).inflate(
                if (mini) VodR.layout.channel_card_view_mini else VodR.layout.channel_card_view,
                parent,
                false
            ) as InfoCardView

        if (!mini) {
            view.cardType = BaseCardView.CARD_TYPE_INFO_UNDER
        }

        return view
    }

    /**
     * Runs the base cleanup first, then releases the logo drawable and restores the presenter's
     * backgroundColor in place of the color bindView set.
     */
    override fun unsubscribeView(view: InfoCardView) {
        super.unsubscribeView(view)

        view.findViewById<ImageView>(R.id.channel_main_image)!!.setImageDrawable(null)
        view.setBackgroundColor(backgroundColor)
    }
}
