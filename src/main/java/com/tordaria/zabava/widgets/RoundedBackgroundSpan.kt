/*
 * Reserves the text width plus padding on each side in getSize and draws inside that same box in
 * draw, so the space laid out and the shape drawn agree.
 */
package com.tordaria.zabava.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

/**
 * Draws its text (e.g. an age label "16+") on a rounded rectangle of backgroundColor, with some
 * padding on both sides.
 */
class RoundedBackgroundSpan(@ColorInt private val backgroundColor: Int) : ReplacementSpan() {

    private val cornerRadius = 8f
    private val padding = 8f

    /**
     * Example: text 40.3 px wide with 8 px padding on each side gives 56.3, which rounds to 56.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return Math.round(paint.measureText(text, start, end) + padding * 2)
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text, start, end)
        val textColor = paint.color
        paint.color = backgroundColor
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width + padding * 2, bottom.toFloat()), cornerRadius, cornerRadius, paint)
        // The paint is shared with the surrounding text, so its color is put back before the text
        // is drawn and stays the text's afterwards.
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), paint)
    }
}
