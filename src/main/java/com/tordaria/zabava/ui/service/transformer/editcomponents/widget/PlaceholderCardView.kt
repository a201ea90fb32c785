/*
 * Builds a leanback card that stands in for real content: it inflates a placeholder layout into
 * itself, paints a fixed background color and keeps references to the layout's progress bar,
 * button and title so callers can fill them in or toggle them. All three are looked up in init, so
 * they are ready when the constructor returns.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import ru.rt.video.vod.tv.R

class PlaceholderCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, null, defStyleAttr) {

    lateinit var progress: ProgressBar
    lateinit var button: Button
    lateinit var textView: TextView

    init {
        // Turned off so the D-pad passes over the card itself instead of stopping on it.
        isFocusable = false
        isFocusableInTouchMode = false
        // Passing this as the root attaches the inflated views directly to the card.
        LayoutInflater.from(getContext()).inflate(R.layout.transformer_mediaviews_placeholder, this)
        getContext()?.let {
            setBackgroundColor(ContextCompat.getColor(it, R.color.new_york))
        }

        // The !! makes construction throw at once if the layout lacks one of these ids, so the
        // lateinit fields are never left unset.
        progress = findViewById(R.id.transformerPlaceholderProgress)!!
        button = findViewById(R.id.transformerPlaceholderButton)!!
        textView = findViewById(R.id.transformerPlaceholderTitle)!!
    }
}
