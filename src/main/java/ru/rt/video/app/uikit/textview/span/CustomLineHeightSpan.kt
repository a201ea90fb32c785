package ru.rt.video.app.uikit.textview.span

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

/**
 * Gives every line the fixed height (px), scaling ascent and descent in their original ratio.
 */
class CustomLineHeightSpan(private val height: Int) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val originHeight = fm.descent - fm.ascent
        // A line without font metrics keeps its height.
        if (originHeight <= 0) return
        val ratio = height.toFloat() / originHeight
        fm.descent = (fm.descent * ratio).roundToInt()
        fm.ascent = fm.descent - height
    }
}
