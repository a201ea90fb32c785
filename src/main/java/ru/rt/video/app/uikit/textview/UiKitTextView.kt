/*
 * Applies a uiKit text style and a custom line height to text. A `uiKit_style` attribute selects
 * an entry of UiKitTextViewParams by ordinal and applies it as the text appearance; the line
 * height is then read from that style, otherwise from the view's own attributes. A positive line
 * height makes setText wrap the text in a SpannableString covering it with CustomLineHeightSpan,
 * and getText removes LineHeightSpans again before returning.
 */
package ru.rt.video.app.uikit.textview

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LineHeightSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ru.rt.video.app.uikit.R
import ru.rt.video.app.uikit.textview.span.CustomLineHeightSpan

open class UiKitTextView : AppCompatTextView {
    /**
     * 0 means no custom line height, so setText passes text through unchanged.
     */
    private var lineHeight = 0

    constructor(context: Context, attrs: AttributeSet?) :
        super(context, attrs, android.R.attr.textViewStyle) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UiKitTextView,
            0,
            0
        ).run {
            try {
                // -1 means the attribute is absent. Any other value is used as an index into
                // values(), so a value past the last entry throws.
                val uiKitStyle = getInt(R.styleable.UiKitTextView_uiKit_style, -1)

                if (uiKitStyle != -1) {
                    val textAppearanceId =
                        UiKitTextViewParams.values()[uiKitStyle].style

                    // LOLLIPOP_MR1 is API 22, so the single-argument setTextAppearance is used
                    // from API 23 on.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        setTextAppearance(textAppearanceId)
                    } else {
                        setTextAppearance(context, textAppearanceId)
                    }

                    context.theme.obtainStyledAttributes(
                        textAppearanceId,
                        R.styleable.UiKitTextView
                    ).run {
                        try {
                            // When the style has no uiKit_lineHeight, the TextView's current line
                            // height is passed back, so the value comes from the applied
                            // appearance.
                            setLineHeight(
                                getDimensionPixelSize(
                                    R.styleable.UiKitTextView_uiKit_lineHeight,
                                    getLineHeight()
                                )
                            )
                        } finally {
                            recycle()
                        }
                    }
                } else {
                    setLineHeight(
                        getDimensionPixelSize(
                            R.styleable.UiKitTextView_uiKit_lineHeight,
                            getLineHeight()
                        )
                    )
                }
            } finally {
                recycle()
            }
        }
    }

    private fun setupLineHeight(text: CharSequence?) {
        // Null and empty text both become "", giving a zero-length span.
        val prepareText = if (TextUtils.isEmpty(text)) "" else text!!
        val sp = SpannableString(prepareText)
        sp.setSpan(
            CustomLineHeightSpan(this.lineHeight),
            0,
            prepareText.length,
            Spannable.SPAN_POINT_POINT
        )
        // super.setText is called directly because the overridden setText would route back here.
        super.setText(sp, BufferType.NORMAL)
    }

    /**
     * Removes spans from the given object itself and returns that same object.
     */
    fun removeLineHeightSpans(spannable: Spannable) = spannable.apply {
        getSpans(0, length, LineHeightSpan::class.java).forEach {
            removeSpan(it)
        }
    }

    override fun getText(): CharSequence {
        // A Spanned that is not Spannable is first copied into a SpannableString, because spans
        // can only be removed from a Spannable.
        return when (val text = super.getText()) {
            is Spannable -> removeLineHeightSpans(text)
            is Spanned -> removeLineHeightSpans(SpannableString(text))
            else ->  text
        }
    }

    override fun setLineHeight(lineHeight: Int) {
        // Setting the same value again does nothing. A new value re-wraps the current text, which
        // getText returns without its previous line-height spans.
        if (this.lineHeight != lineHeight) {
            this.lineHeight = lineHeight
            setupLineHeight(text)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        // When the line height is positive, the requested BufferType is ignored and NORMAL is
        // always used.
        if (lineHeight > 0) {
            setupLineHeight(text)
        } else {
            super.setText(text, type)
        }
    }
}
