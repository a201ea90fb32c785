package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import com.bumptech.glide.Glide
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView

import java.io.Serializable

import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.utils.Extras
import ru.rt.video.vod.tv.R

class EpisodeCardPresenter(context: Context,
                           override var buildExtrasFunc: (MediaItem) -> Extras) : AbstractCardPresenter<BaseCardView, MediaItem>(context, R.style.CustomContentCardTheme) {
    
    override fun bindView(item: MediaItem, view: BaseCardView) {
        val episode: MediaItem = item as MediaItem
        val infoCardView = view as InfoCardView
        infoCardView.findViewById<TextView>(R.id.episode_title)!!.text = episode.name
        UtcDates.t1(infoCardView.findViewById<ImageView>(R.id.episode_image), episode.screenshots, 0, 0, null, null,
                false, 0, false, false, false, null, null, emptyArray(), null, 12286)
        infoCardView.setBackgroundColor(UtcDates.m(episode.posterBgColor, backgroundColor))
        val extras = buildExtrasFunc(episode)
        // Recycled views keep their previous text and icon, so both are reset first; with a null
        // label the description stays empty and without an icon.
        infoCardView.findViewById<TextView>(R.id.episode_description)!!.text = null
        infoCardView.findViewById<TextView>(R.id.episode_description)!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        extras.label?.let {
            infoCardView.findViewById<TextView>(R.id.episode_description)!!.text = it.text
            // An iconRes of 0 means no icon, so the drawables stay cleared by the reset above; any
            // other value is placed to the left of the text.
            if (it.iconRes != 0) {
                infoCardView.findViewById<TextView>(R.id.episode_description)!!.setCompoundDrawablesWithIntrinsicBounds(it.iconRes, 0, 0, 0)
            }
        }
        infoCardView.findViewById<ImageView>(R.id.iv_viewed)!!.visibility = if (extras.viewed) View.VISIBLE else View.GONE
        // As with the EPG card, the bar is hidden when viewed or when progress is 0; otherwise max
        // comes from episode.duration and is set before progress, since ProgressBar clamps
        // progress to max.
        if (extras.viewed || extras.progress == 0) {
            infoCardView.findViewById<ProgressBar>(R.id.episode_progress)!!.visibility = View.GONE
        } else {
            infoCardView.findViewById<ProgressBar>(R.id.episode_progress)!!.apply {
                visibility = View.VISIBLE
                max = episode.duration
                progress = UtcDates.x(episode.duration, extras.progress)
            }
        }
        if (episode.copyrightHolderLogo1 != null) {
            UtcDates.C1(infoCardView.findViewById<ImageView>(R.id.copyrightHolderIcon))
            UtcDates.u1(infoCardView.findViewById<ImageView>(R.id.copyrightHolderIcon), episode.copyrightHolderLogo1, 0,
                    context.resources.getDimensionPixelSize(R.dimen.copyright_icon_poster_height), emptyArray(),
                    false, false, false, null, 242)
            // adjustViewBounds makes the ImageView resize its bounds to keep the loaded logo's
            // aspect ratio.
            infoCardView.findViewById<ImageView>(R.id.copyrightHolderIcon)!!.adjustViewBounds = true
        } else {
            UtcDates.x1(infoCardView.findViewById<ImageView>(R.id.copyrightHolderIcon))
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return (LayoutInflater.from(context).inflate(R.layout.episode_card_view, parent, false) as InfoCardView).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // The info area gets a black_50 color drawable as its background.
            infoArea.background = this@EpisodeCardPresenter.context.getDrawable(R.color.black_50)
        }
    }

    override fun unsubscribeView(view: BaseCardView) {
        with(view) {
            findViewById<ImageView>(R.id.episode_image)!!.setImageDrawable(null)
            // Glide.clear cancels any pending load into the screenshot view and releases the
            // resources it held.
            Glide.with(this@EpisodeCardPresenter.context).clear(findViewById<ImageView>(R.id.episode_image)!!)
        }
    }
}
