/*
 * Builds a media item's subtitle line of genres, year, asset qualities and age rating, joined by a
 * three-space separator, and draws a rounded background behind the text at the end of the line.
 * For genres ["Drama", "Comedy"], year "2010", no assets and age "16+", the text is "Drama
 * Comedy   2010   16+", and the span covers the final "16+".
 */
package com.tordaria.zabava.ui.common

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.widgets.RoundedBackgroundSpan
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.vod.tv.R

open class BaseMediaItemDescription {

    val separator: String = "   "

    fun createSubtitle(
        context: Context,
        genres: List<String>?,
        year: String,
        age: String,
        assets: List<Asset>?
    ): SpannableStringBuilder {

        return SpannableStringBuilder().apply {
            // An empty genre list joins to an empty string, so nothing is appended.
            genres?.let {
                append(it.joinToString(separator))
            }

            if (year.isNotEmpty()) {
                if (isNotEmpty()) append(separator)
                append(year)
            }

            // Qualities appear only if genres or year already added text; an asset with no quality
            // or no quality title adds an empty entry, which leaves two separators side by side.
            if (!assets.isNullOrEmpty() && isNotEmpty()) {
                append(separator)

                append(
                    assets.joinToString(
                        separator = separator,
                        transform = {
                            when (val quality = it.quality) {
                                null -> ""
                                else -> quality.title ?: ""
                            }
                        }
                    )
                )
            }

            if (age.isNotEmpty()) {
                if (isNotEmpty()) append(separator)
                append(age)
            }

            // The span runs from length minus age.length to the end, which is exactly the age text
            // appended last.
            setSpan(
                RoundedBackgroundSpan(
                    UtcDates.r0(
                        context,
                        R.color.white_30
                    )
                ),
                length - age.length,
                length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
