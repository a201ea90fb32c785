package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import kotlinx.android.synthetic.main.media_item_card_view.view.*
import ru.rt.video.vod.tv.R

/**
 * With null attributes, only the imageCardViewStyle theme attribute styles the card.
 */
class MediaItemCardView(context: Context) : BaseCardView(context, null, R.attr.imageCardViewStyle) {

    lateinit var title: TextView
    lateinit var label: TextView
    lateinit var image: ImageView
    lateinit var viewed: ImageView
    lateinit var progress: ProgressBar
    lateinit var copyrightIcon: ImageView

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        LayoutInflater.from(context).inflate(R.layout.media_item_card_view, this)
        // The synthetic properties look up child views by id, so these reads work only after the
        // inflate above.
        title = this.media_item_title
        label = this.media_item_label
        image = this.media_item_image
        viewed = this.iv_viewed
        progress = this.media_item_progress
        copyrightIcon = this.copyrightHolderIcon
    }
}
