/*
 * Leanback card that inflates banner_info_card_view into itself and exposes its title, content
 * text and badge image for other code to fill.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import ru.rt.video.vod.tv.R

class BannerInfoCardView @JvmOverloads
constructor(context: Context, attrs: AttributeSet) :
        BaseCardView(context, attrs, R.attr.imageCardViewStyle) {

    lateinit var title: TextView
    lateinit var content: TextView
    lateinit var badge: ImageView

    init {
        // The card takes focus in both key and touch mode, so it can be selected inside a Leanback
        // row.
        isFocusable = true
        isFocusableInTouchMode = true
        LayoutInflater.from(context).inflate(R.layout.banner_info_card_view, this)
        // Each !! throws during construction if the inflated layout lacks that id.
        title = findViewById(R.id.banner_info_title)!!
        content = findViewById(R.id.banner_info_content)!!
        badge = findViewById(R.id.banner_info_badge)!!
    }
}
