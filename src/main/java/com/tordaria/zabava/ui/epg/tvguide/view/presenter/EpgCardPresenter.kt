/*
 * Leanback presenter that inflates the epg_card layout and fills it from an EpgData item. A fake
 * program hides the start time and progress bar and shows the live string with the live_big icon
 * and the cant_get_current_epg message. A real program shows its start time, name and genre, plus
 * the live marker and progress bar when it is current. Because holders keep no state, every bind
 * resets each visibility, text, margin, drawable and background it touches, so recycled cards
 * never keep values from an earlier item.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import kotlinx.android.synthetic.main.epg_card.view.*
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.vod.tv.R

internal class EpgCardPresenter : androidx.leanback.widget.Presenter() {

    class EpgViewHolder(view: View) : Presenter.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = UtcDates.a1(parent, R.layout.epg_card, null, false, 6)
        return EpgViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // The item must be an EpgData or this cast throws; EpgPresenterSelector sends only EpgData
        // items here.
        val epgData = item as EpgData
        val epg = epgData.epg
        val epgGenre = epgData.epgGenre

        (viewHolder as EpgViewHolder).view.apply {

            // Hidden up front so a recycled card that showed a current program loses the marker;
            // only the current-program branch turns it back on.
            live.visibility = View.GONE

            if (epg.isFake) {
                epg_start_time.visibility = View.GONE
                epg_name.apply {
                    text = context.getString(R.string.live)
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = UtcDates.Y(18)
                    setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.live_big), null, null, null)
                }
                epg_type.apply {
                    text = context.getString(R.string.cant_get_current_epg)
                    (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = UtcDates.Y(12)
                }
                epg_progress.visibility = View.GONE
            } else {
                epg_start_time.visibility = View.VISIBLE
                epg_start_time.text = UtcDates.k(epg.startTime, "HH:mm")
                epg_name.apply {
                    text = epg.name
                    // Clears the live_big icon a recycled fake card may have left on the name.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = UtcDates.Y(1)
                }
                epg_type.apply {
                    // A null genre leaves the type line empty rather than keeping old text.
                    text = epgGenre?.name
                    (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = UtcDates.Y(2)
                }

                // Only the program airing now shows live and progress; others hide the bar so no
                // stale progress remains.
                if (epg.isCurrentEpg) {
                    live.visibility = View.VISIBLE
                    epg_progress.visibility = View.VISIBLE
                    epg_progress.progress = epg.currentProgress
                } else {
                    epg_progress.visibility = View.GONE
                }
            }

            epg_name.setTextColor(UtcDates.r0(context, if (epg.isFutureEpg) R.color.white_70 else R.color.white))
            background = if (epgData.isSelected) {
                context.getDrawable(R.drawable.charcoal_rounded_background)
            } else {
                context.getDrawable(R.drawable.epg_background)
            }
        }
    }

    /**
     * No listeners or resources are attached in bind, so there is nothing to release.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

}
