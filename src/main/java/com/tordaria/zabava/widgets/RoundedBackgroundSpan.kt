package com.tordaria.zabava.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.google.android.material.datepicker.UtcDates

/**
 * Draws the spanned text (e.g. an age label "16+") on a rounded rectangle of [backgroundColor].
 */
class RoundedBackgroundSpan(private val backgroundColor: Int) : ReplacementSpan() {

    private val padding = UtcDates.Y(6)
    private val cornerRadius = UtcDates.Y(4).toFloat()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * padding).toInt()

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val textColor = paint.color
        val rect = RectF(x, top.toFloat(), x + paint.measureText(text, start, end) + 2 * padding, bottom.toFloat())
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), paint)
    }
}
