/*
 * Leanback card that inflates info_card_view and then adds themed title and content TextViews to
 * its info_field container. It exposes both text views and the container for other code to fill.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import ru.rt.video.vod.tv.R

class InfoCardView @JvmOverloads
constructor(context: Context, attrs: AttributeSet) :
        BaseCardView(context, attrs, R.attr.imageCardViewStyle) {

    lateinit var title: TextView
    lateinit var content: TextView
    lateinit var infoArea: ViewGroup

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.info_card_view, this)
        // This must follow the inflate, because info_field exists only once the layout is attached
        // to this card.
        infoArea = findViewById(R.id.info_field)!!

        // The view is inflated with attachToRoot false so the container's layout params apply, and
        // addView places it. Title is added before content, so it comes first.
        title = inflater.inflate(R.layout.lb_image_card_view_themed_title, infoArea, false) as TextView
        infoArea.addView(title)

        content = inflater.inflate(R.layout.lb_image_card_view_themed_content, infoArea, false) as TextView
        infoArea.addView(content)
    }
}
