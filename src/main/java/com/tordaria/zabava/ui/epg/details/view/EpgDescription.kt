/*
 * Builds a programme's description text: its name, a subtitle and the programme description. The
 * subtitle holds the start and end times, an optional date and the age rating, separated by three
 * spaces.
 */
package com.tordaria.zabava.ui.epg.details.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.widgets.RoundedBackgroundSpan
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.vod.tv.R

data class EpgDescription(val name: String, val subtitle: SpannableStringBuilder?, val description: String) {

    companion object {

        @JvmStatic
        fun create(context: Context, epg: Epg, date: String?): EpgDescription {
            val name = epg.name
            val dateAndTime = "${UtcDates.k(epg.startTime, "HH:mm")} - ${UtcDates.k(epg.endTime, "HH:mm")}"
            val age = epg.ageLevel.name
            val subtitle = SpannableStringBuilder().apply {
                append("$dateAndTime   ")
                if (!date.isNullOrEmpty()) {
                    append("$date   ")
                }
                append(age)
                // The age is appended last, so the span runs from length minus its length to the
                // end. For a 20-character subtitle with a 3-character age, it covers 17..20.
                setSpan(RoundedBackgroundSpan(UtcDates.r0(context, R.color.white_30)),
                        length - age.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return EpgDescription(name, subtitle, epg.description)
        }
    }
}
