/*
 * Focusable Leanback card that only inflates search_service_card_view into itself and keeps no
 * references to its child views.
 */
package com.tordaria.zabava.ui.mediaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import ru.rt.video.vod.tv.R

class SearchServiceCardView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = R.attr.imageCardViewStyle)
    : BaseCardView(context, null, defStyleAttr) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // There are no cached child fields, so callers must find inner views through the card
        // itself.
        LayoutInflater.from(context).inflate(R.layout.search_service_card_view, this)
    }
}
