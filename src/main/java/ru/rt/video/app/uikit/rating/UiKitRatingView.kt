/*
 * Shows up to three ratings (Wink, Kinopoisk, IMDb), each as an integer part and one decimal
 * digit. The constructor inflates a mobile or TV layout into this frame and hides all three groups
 * and the view itself. bindRatings then fills and shows only the positive ratings, toggles the
 * spacers between them and shows the view only if at least one rating is shown. setColor tints the
 * titles, digits, points and Wink icons. Both methods look up children with `!!`, so the chosen
 * layout must contain every id they use.
 */
package ru.rt.video.app.uikit.rating

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import ru.rt.video.app.uikit.R
import ru.rt.video.app.uikit.textview.UiKitTextView

class UiKitRatingView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.UiKitRating, 0, 0).apply {
            try {
                // The `uiKit_mode` attribute is 0 when absent, which selects the mobile layout;
                // any other value selects the TV layout.
                val mode = getInt(R.styleable.UiKitRating_uiKit_mode, 0)
                inflate(
                    context,
                    when (mode) {
                        0 -> R.layout.uikit_rating_layout_mobile
                        else -> R.layout.uikit_rating_layout_tv
                    },
                    this@UiKitRatingView
                )
                // All groups and the view start hidden, so nothing is visible until bindRatings
                // finds a positive value.
                findViewById<Group>(R.id.winkRatingGroup)!!.isVisible = false
                findViewById<Group>(R.id.kinopoiskRatingGroup)!!.isVisible = false
                findViewById<Group>(R.id.imdbRatingGroup)!!.isVisible = false
                isVisible = false
            } finally {
                // The styled attributes are recycled in `finally`, so this also happens if
                // inflation or a lookup throws.
                recycle()
            }
        }
    }

    /**
     * Truncates toward zero, e.g. 8.9 gives "8".
     */
    fun Float.toIntString() = toInt().toString()

    // First digit after the decimal point
    fun Float.getDecimalDigit() = ((this * 10).toInt() - (this.toInt() * 10)).toString()

    /**
     * A null, zero or negative rating counts as missing.
     */
    fun Float?.isPositive() = (this ?: 0f) > 0f

    fun bindRatings(wink: Float?, winkAlt: Float?, kinopoisk: Float?, imdb: Float?) {
        // Both spacers are reset to visible first, because a previous bind may have hidden them.
        findViewById<Space>(R.id.spaceAfterWink)!!.isVisible = true
        findViewById<Space>(R.id.spaceAfterKinopoisk)!!.isVisible = true
        var nonZeroRatingCount = 0
        if (wink.isPositive()) {
            // `!!` cannot fail here, because isPositive returned false for null.
            findViewById<UiKitTextView>(R.id.mediaItemRatingWinkValueDigit1)!!.text = wink!!.toIntString()
            findViewById<UiKitTextView>(R.id.mediaItemRatingWinkValueDigit2)!!.text = wink.getDecimalDigit()
            findViewById<Group>(R.id.winkRatingGroup)!!.isVisible = true
            nonZeroRatingCount++
        } else if (winkAlt.isPositive()) {
            findViewById<UiKitTextView>(R.id.mediaItemRatingWinkValueDigit1)!!.text = winkAlt!!.toIntString()
            findViewById<UiKitTextView>(R.id.mediaItemRatingWinkValueDigit2)!!.text = winkAlt.getDecimalDigit()
            findViewById<Group>(R.id.winkRatingGroup)!!.isVisible = true
            nonZeroRatingCount++
        } else {
            findViewById<Group>(R.id.winkRatingGroup)!!.isVisible = false
            // Without a Wink value, the gap that would follow it is removed.
            findViewById<Space>(R.id.spaceAfterWink)!!.isVisible = false
        }
        if (kinopoisk.isPositive()) {
            findViewById<UiKitTextView>(R.id.mediaItemRatingKinopoiskValueDigit1)!!.text = kinopoisk!!.toIntString()
            findViewById<UiKitTextView>(R.id.mediaItemRatingKinopoiskValueDigit2)!!.text = kinopoisk.getDecimalDigit()
            findViewById<Group>(R.id.kinopoiskRatingGroup)!!.isVisible = true
            nonZeroRatingCount++
        } else {
            findViewById<Group>(R.id.kinopoiskRatingGroup)!!.isVisible = false
            findViewById<Space>(R.id.spaceAfterKinopoisk)!!.isVisible = false
        }
        if (imdb.isPositive()) {
            findViewById<UiKitTextView>(R.id.mediaItemRatingImdbValueDigit1)!!.text = imdb!!.toIntString()
            findViewById<UiKitTextView>(R.id.mediaItemRatingImdbValueDigit2)!!.text = imdb.getDecimalDigit()
            findViewById<Group>(R.id.imdbRatingGroup)!!.isVisible = true
            nonZeroRatingCount++
        } else {
            findViewById<Group>(R.id.imdbRatingGroup)!!.isVisible = false
            findViewById<Space>(R.id.spaceAfterKinopoisk)!!.isVisible = false
        }
        // nonZeroRatingCount can be at most 3, one for each group shown above.
        if (nonZeroRatingCount > 0) {
            isVisible = true
            // With exactly one rating there is nothing to separate, so both spacers are hidden.
            // For example, only kinopoisk = 6.5 gives a count of 1.
            if (nonZeroRatingCount == 1) {
                findViewById<Space>(R.id.spaceAfterWink)!!.isVisible = false
                findViewById<Space>(R.id.spaceAfterKinopoisk)!!.isVisible = false
            }
        } else {
            // If all values are null or not positive, the whole view stays hidden.
            isVisible = false
        }
    }

    /**
     * Applies the same colour to all rating text and to both Wink icons. It does not depend on
     * bindRatings and can be called before or after it.
     */
    fun setColor(@ColorInt color: Int) {
        findViewById<UiKitTextView>(R.id.mediaItemRatingKinopoiskTitle)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingImdbTitle)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingWinkTitle)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingKinopoiskValueDigit1)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingKinopoiskValueDigit2)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingKinopoiskValuePoint)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingWinkValueDigit1)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingWinkValueDigit2)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingWinkValuePoint)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingImdbValueDigit1)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingImdbValueDigit2)!!.setTextColor(color)
        findViewById<UiKitTextView>(R.id.mediaItemRatingImdbValuePoint)!!.setTextColor(color)
        findViewById<ImageView>(R.id.mediaItemRatingWinkLeftIcon)!!.setColorFilter(color)
        findViewById<ImageView>(R.id.mediaItemRatingWinkRightIcon)!!.setColorFilter(color)
    }
}
