/*
 * Leanback presenter for date header rows: inflates epg_date and sets its date text from a
 * java.util.Date item, passing the pattern "EEEE, dd MMMM" to UtcDates.k.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import kotlinx.android.synthetic.main.epg_date.view.*
import ru.rt.video.vod.tv.R
import java.util.Date

internal class EpgDatePresenter : androidx.leanback.widget.Presenter() {

    class DateViewHolder(view: View) : Presenter.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = UtcDates.a1(parent, R.layout.epg_date, null, false, 6)
        return DateViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The item must be a Date; the selector routes only Date items here.
        val date = item as Date

        // capitalize upper-cases just the first character of the result.
        viewHolder.view.date.text = UtcDates.k(date, "EEEE, dd MMMM").capitalize()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
