/*
 * Builds a focusable leanback card for one sub-service that inflates its layout into itself,
 * paints a fixed background color and keeps references to its title, content and description
 * texts, logo and two check icons. Callers drive its look through three setters that change only
 * view states and store nothing: setChecked sets hovered on the root layout and logo, setDisabled
 * clears enabled on the root, texts and logo, and setChildrenAlpha fades every direct child of the
 * card.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import ru.rt.video.vod.tv.R

class SubServiceCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, null, defStyleAttr) {

    lateinit var rootLayout: ViewGroup
    lateinit var title: TextView
    lateinit var availableContent: TextView
    lateinit var description: TextView
    lateinit var defaultCheckedIcon: TextView
    lateinit var checkedIcon: ImageView
    lateinit var logo: ImageView

    init {
        // Unlike the placeholder and title cards, this card can take D-pad focus.
        isFocusable = true
        isFocusableInTouchMode = true
        LayoutInflater.from(getContext()).inflate(R.layout.subservice_card_view, this)
        getContext()?.let {
            setBackgroundColor(ContextCompat.getColor(it, R.color.new_york))
        }

        // The lookup is typed as ConstraintLayout but kept only as a ViewGroup, since just its
        // state flags are used.
        rootLayout = findViewById<ConstraintLayout>(R.id.subServiceCardRootLayout)!!
        title = findViewById(R.id.subServiceCardTitle)!!
        availableContent = findViewById(R.id.subServiceCardContent)!!
        description = findViewById(R.id.subServiceCardDescription)!!
        defaultCheckedIcon = findViewById(R.id.subServiceCardDefaultCheckedIcon)!!
        checkedIcon = findViewById(R.id.subServiceCardCheckedIcon)!!
        logo = findViewById(R.id.subServiceCardLogo)!!
    }

    /**
     * The checked state is shown through the hovered flag and is not kept anywhere else, so
     * callers must track it themselves.
     */
    fun setChecked(checked: Boolean) {
        rootLayout.isHovered = checked
        logo.isHovered = checked
    }

    /**
     * The range runs one past the last index; getChildAt returns null there and the ?. skips it,
     * so with 3 children indexes 0 to 2 get the alpha and 3 does nothing.
     */
    fun setChildrenAlpha(alpha: Float) {
        (0..childCount).forEach { getChildAt(it)?.alpha = alpha }
    }

    /**
     * The views get the inverse of the flag, so true disables them; defaultCheckedIcon and
     * checkedIcon keep whatever enabled state they had.
     */
    fun setDisabled(disabled: Boolean) {
        rootLayout.isEnabled = !disabled
        title.isEnabled = !disabled
        availableContent.isEnabled = !disabled
        description.isEnabled = !disabled
        logo.isEnabled = !disabled
    }
}
