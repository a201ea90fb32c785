/*
 * Fills small leanback cards for episodes that arrive as Serializable items and are cast to
 * Episode. bindView picks a title and an availability label, sets the screenshot, and computes one
 * background color that is applied to the card and passed to UtcDates helpers along with the text
 * views. mediaPosition decides both the progress bar and the viewed overlay, and isComingSoon
 * decides the title color and the coming-soon view. createCardView fixes the title to three lines,
 * and unsubscribeView only empties the screenshot.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView

import java.io.Serializable

import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.vod.tv.R

/**
 * Items are typed as Serializable, so the cast in bindView throws ClassCastException for anything
 * that is not an Episode.
 */
class EpisodeMiniCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun bindView(item: Serializable, view: BaseCardView) {
        val episode: Episode = item as Episode
        val infoCardView = view as InfoCardView
        infoCardView.apply {
            // shortName is used only when it is non-null and non-empty; for example shortName ""
            // falls back to name.
            title.text = episode.shortName?.takeIf { it.isNotEmpty() } ?: episode.name
            if (episode.isAvailableToWatch) {
                content.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.purchase_drawable_padding)
                // Label by the usage model's position in its enum
                content.text = when (episode.usageModel?.ordinal) {
                    0 -> context.getString(R.string.purchased)
                    1 -> context.getString(R.string.rented)
                    2 -> context.getString(R.string.available_by_subscription)
                    3 -> context.getString(R.string.free)
                    else -> context.getString(R.string.available)
                }
                content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.media_item_purchased_icon, 0, 0, 0)
            } else {
                // An unavailable episode clears both the text and the icon, so a recycled card
                // does not keep the previous episode's label.
                content.text = ""
                content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            UtcDates.t1(findViewById<ImageView>(R.id.episode_image), episode.screenshots, 0, 0, null, null, false, 0,
                    false, false, false, null, null, emptyArray(), null, 12286)
            findViewById<ProgressBar>(R.id.episode_progress)!!.visibility = if (episode.mediaPosition != null) View.VISIBLE else View.GONE
            // max is set here, before progress is assigned further down, because ProgressBar
            // clamps progress to the current max.
            findViewById<ProgressBar>(R.id.episode_progress)!!.max = episode.duration
            // The color is computed once and then reused for the card background and for the
            // title, comingSoonTitle and content views below.
            val bgColor = UtcDates.m(episode.posterBgColor, backgroundColor)
            setBackgroundColor(bgColor)
            UtcDates.q2(title, bgColor, 0.0F, 2)
            UtcDates.q2(findViewById<TextView>(R.id.comingSoonTitle), bgColor, 0.0F, 2)

            UtcDates.p2(content, bgColor, 0.7F)
            // Coming-soon episodes get a dimmer white_40 title, and the comingSoonTitle view is
            // passed to UtcDates.C1; other episodes get plain white and go through UtcDates.x1.
            if (episode.isComingSoon) {
                title.setTextColor(resources.getColor(R.color.white_40))
                UtcDates.C1(findViewById<TextView>(R.id.comingSoonTitle))
            } else {
                title.setTextColor(resources.getColor(R.color.white))
                UtcDates.x1(findViewById<TextView>(R.id.comingSoonTitle))
            }
            // This decides the bar's final visibility, overriding the line above: it is shown only
            // when mediaPosition exists and is not viewed; a null timepoint counts as 0.
            if (episode.mediaPosition?.isViewed == true || episode.mediaPosition == null) {
                findViewById<ProgressBar>(R.id.episode_progress)!!.visibility =View.GONE
            } else {
                findViewById<ProgressBar>(R.id.episode_progress)!!.apply {
                    visibility = View.VISIBLE
                    progress = UtcDates.x(episode.duration, episode.mediaPosition?.timepoint ?: 0)
                }
            }
            // A viewed episode gets an overlay with a black_70 background and the is_viewed
            // drawable; in every other case the overlay is hidden.
            if (episode.mediaPosition?.isViewed == true) {
                findViewById<ImageView>(R.id.episode_foreground_image)!!.visibility =View.VISIBLE

                findViewById<ImageView>(R.id.episode_foreground_image)!!
                        .setBackgroundColor(ContextCompat.getColor(this@EpisodeMiniCardPresenter.context, R.color.black_70))
                findViewById<ImageView>(R.id.episode_foreground_image)!!
                        .setImageDrawable(this@EpisodeMiniCardPresenter.context.resources.getDrawable(R.drawable.is_viewed, null))

            } else {
                // The safe call skips clearing the color filter when the overlay has no
                // background.
                infoCardView.findViewById<ImageView>(R.id.episode_foreground_image)!!.background?.clearColorFilter()
                findViewById<ImageView>(R.id.episode_foreground_image)!!.visibility = View.GONE
            }
            if (episode.copyrightHolderLogo1 != null) {
                UtcDates.C1(findViewById<ImageView>(R.id.copyrightHolderIcon))
                UtcDates.u1(findViewById<ImageView>(R.id.copyrightHolderIcon), episode.copyrightHolderLogo1, 0,
                        this@EpisodeMiniCardPresenter.context.resources.getDimensionPixelSize(R.dimen.copyright_icon_poster_height),
                        emptyArray(), false, false, false, null, 242)
                findViewById<ImageView>(R.id.copyrightHolderIcon)!!.adjustViewBounds = true
            } else {
                UtcDates.x1(findViewById<ImageView>(R.id.copyrightHolderIcon))
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return (LayoutInflater.from(context).inflate(R.layout.episode_mini_card_view, parent, false) as InfoCardView).apply {
            // Setting both minLines and maxLines to 3 gives every title exactly three lines, so
            // the cards keep the same height whether titles are short or long.
            title.maxLines = 3
            title.minLines = 3
        }
    }

    /**
     * Only the screenshot is emptied here; all other views are reset on the next bindView.
     */
    override fun unsubscribeView(view: BaseCardView) {
        view.findViewById<ImageView>(R.id.episode_image)!!.setImageDrawable(null)
    }

}
