/*
 * Binds one channel pair to an EPG channel card, showing either the current programme with its
 * start time and progress or a live placeholder when the epg is fake. selectedChannel is set from
 * outside and drives emphasis: while it is set, every other card is dimmed and only the matching
 * card is raised. Logos load only into an empty image view, so onUnbindViewHolder empties it
 * before the holder is reused.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.epg_channel_card.view.*
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.vod.tv.R

class ChannelPresenter : Presenter() {
    /**
     * Null means no selection, so no card is dimmed or raised; cards pick up a change only when
     * they are rebound.
     */
    var selectedChannel: Channel? = null

    class ChannelViewHolder(view: View) : Presenter.ViewHolder(view)

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val channelPair = item as ChannelEpgDataPair
        val view = viewHolder.view
        val channel = channelPair.channel
        val epg = channelPair.epgData.epg
        val epgGenre: EpgGenre? = channelPair.epgData.epgGenre

        /**
         * True only while some channel is selected and this one is not it, compared by Channel
         * equality.
         */
        val dimOther = selectedChannel != null && selectedChannel != channel
        view.channel_number.text = String.format(
            Channel.CHANNEL_NUMBER_FORMAT,
            channel.number
        )
        with(view.channel_logo) {
            // A holder rebound while its logo drawable is still set keeps that image, and the
            // unbind step nulls it so a recycled card loads its new channel's logo.
            if (drawable == null) {
                // load the logo with rounded corners
                UtcDates.t1(
                    view.channel_logo,
                    channel.fullLogo,
                    0,
                    0,
                    view.context.getDrawable(R.drawable.channels_item_rounded_corners),
                    view.context.getDrawable(R.drawable.channels_item_rounded_corners),
                    false,
                    0,
                    false,
                    false,
                    false,
                    null,
                    null,
                    arrayOf(RoundedCornersTransformation(
                        UtcDates.Y(2),
                        0
                    )),
                    null,
                    12262
                )
            }
        }
        /**
         * 77 of 255 is about 30 percent opacity for dimmed logos.
         */
        view.channel_logo.imageAlpha = if (dimOther) {
            77
        } else 255
        view.channel_number.alpha = if (dimOther) {
            0.5f
        } else 1.0f
        if (channel.isFavorite) {
            with(view.channel_fav_icon) {
                visibility = View.VISIBLE
                alpha = if (!dimOther) {
                    1f
                } else {
                    0.5f
                }
            }
        } else {
            // GONE frees the icon's space on cards for non-favorite channels.
            view.channel_fav_icon.visibility = View.GONE
        }
        if (!epg.isFake) {
            view.program_name.text = if (epg.name.isEmpty()) {
                channel.name
            } else {
                epg.name
            }

            // Clears the live icon that the fake branch may have set on this recycled view.
            view.program_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            view.program_type.apply {
                text = epgGenre?.name
                (layoutParams as ViewGroup.MarginLayoutParams)
                    .bottomMargin =
                    UtcDates.Y(2)
            }
            // Start time and progress are shown again here because the fake branch hides them on
            // the same recycled view.
            view.program_start_time.visibility = View.VISIBLE
            view.program_start_time.text =
                UtcDates.k(
                    epg.startTime,
                    "HH:mm"
                )
            view.program_progress.visibility = View.VISIBLE
            view.program_progress.progress = epg.currentProgress
        } else {
            // For a fake epg, the card shows the live label with its icon and puts a message in
            // place of the genre.
            view.program_name.text = view.context.getString(R.string.live)
            view.program_name.setCompoundDrawablesWithIntrinsicBounds(
                view.context.getDrawable(R.drawable.live_big),
                null,
                null,
                null
            )
            view.program_type.text =
                view.context.getString(R.string.cant_get_current_epg)
            view.program_type.text =
                view.program_type.context.getString(R.string.cant_get_current_epg)
            (view.program_type.layoutParams as ViewGroup.MarginLayoutParams)
                .bottomMargin =
                UtcDates.Y(10)
            // INVISIBLE, unlike GONE, keeps the space of these views so the card layout does not
            // shift.
            view.program_start_time.visibility = View.INVISIBLE
            view.program_progress.visibility = View.INVISIBLE
        }
        view.lock_icon.visibility = if (channel.isBlocked) {
            View.VISIBLE
        } else View.GONE
        /**
         * Only the card equal to selectedChannel is raised, and every other card gets zero
         * elevation.
         */
        view.channel_info_container.elevation =
            if (selectedChannel == channel) {
                view.context.resources.getDimension(R.dimen.epg_logo_elevation)
            } else {
                0f
            }
    }

    /**
     * Wraps the view that UtcDates.a1 returns for the epg_channel_card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        ChannelViewHolder(
            UtcDates.a1(
                parent,
                R.layout.epg_channel_card,
                null,
                false,
                6
            )
        )

    /**
     * Empties the logo so the next onBindViewHolder finds no drawable and loads the logo for its
     * new channel.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        with(viewHolder.view.channel_logo) {
            UtcDates.N2(
                viewHolder.view.channel_logo.context
            )
                .clear(viewHolder.view.channel_logo)
        }
        with(viewHolder.view.channel_logo) {
            setImageDrawable(null)
        }
    }
}
