/*
 * Builds the header card of the transformer screen: it inflates its layout into itself, paints a
 * fixed background color and keeps references to the title texts, two action buttons with their
 * own progress bars, a checked counter with its text, a status line and an info icon. Callers set
 * these views directly. Two helpers cover changes that must touch more than one property or view:
 * setButtonEnabled keeps a button's enabled and focusable flags the same, and showCheckedCounter
 * passes the counter bar and then its text to UtcDates.C1.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import ru.rt.video.vod.tv.R

class TransformerTitleBlockCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, null, defStyleAttr) {

    lateinit var title: TextView
    lateinit var freePeriodInfo: TextView
    lateinit var description: TextView
    lateinit var additionalInfo: TextView
    lateinit var leftButton: Button
    lateinit var rightButton: Button
    lateinit var checkedCounterText: TextView
    lateinit var checkedCounter: ProgressBar
    lateinit var status: TextView
    lateinit var leftButtonProgress: ProgressBar
    lateinit var rightButtonProgress: ProgressBar
    lateinit var additionalInfoIcon: ImageView

    init {
        // The card itself never takes focus or clicks; only focusable children, such as the
        // buttons, can receive them.
        isFocusable = false
        isFocusableInTouchMode = false
        isClickable = false
        LayoutInflater.from(getContext()).inflate(R.layout.transformer_title_block_card_view, this)
        getContext()?.let {
            setBackgroundColor(ContextCompat.getColor(it, R.color.new_york))
        }

        // Each lookup ends in !!, so a layout missing any of these twelve ids fails here instead
        // of on first use.
        title = findViewById(R.id.transformerTitleBlockTitle)!!
        freePeriodInfo = findViewById(R.id.transformerTitleBlockFreePeriodInfo)!!
        description = findViewById(R.id.transformerTitleBlockDescription)!!
        additionalInfo = findViewById(R.id.transformerTitleBlockAdditionInfo)!!
        leftButton = findViewById(R.id.transformerTitleBlockLeftButton)!!
        rightButton = findViewById(R.id.transformerTitleBlockRightButton)!!
        checkedCounterText = findViewById(R.id.transformerTitleBlockCheckedCounterText)!!
        checkedCounter = findViewById(R.id.transformerTitleBlockCheckedCounter)!!
        status = findViewById(R.id.transformerTitleBlockStatus)!!
        leftButtonProgress = findViewById(R.id.transformerTitleBlockLeftButtonProgress)!!
        rightButtonProgress = findViewById(R.id.transformerTitleBlockRightButtonProgress)!!
        additionalInfoIcon = findViewById(R.id.transformerTitleBlockAdditionInfoIcon)!!
    }


    /**
     * Focusability follows enabled so the D-pad skips a disabled button. For example,
     * setButtonEnabled(leftButton, false) leaves rightButton as the only focus target if it is
     * enabled.
     */
    fun setButtonEnabled(button: Button, enabled: Boolean) {
        button.isEnabled = enabled
        button.isFocusable = enabled
    }

    fun showCheckedCounter() {
        // The bar and its label go through the same call one after the other, so they change
        // together.
        UtcDates.C1(checkedCounter)
        UtcDates.C1(checkedCounterText)
    }
}
