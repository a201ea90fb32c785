/*
 * Shows a String item as a title row in the purchase history list; any other item type makes the
 * cast in onBindViewHolder throw.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import ru.rt.video.vod.tv.R as VodR

class TitlePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(UtcDates.a1(parent, VodR.layout.purchase_title_item, null, false, 6))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        with(viewHolder.view) {
            findViewById<TextView>(R.id.purchaseHistoryTitle)!!
                .text = item as String
        }
    }

    /**
     * Nothing is cleared, since the next bind replaces the only text set.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }
}
