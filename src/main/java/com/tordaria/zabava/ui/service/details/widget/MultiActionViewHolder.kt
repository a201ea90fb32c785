/*
 * Caches the duration, price, per-month price and progress views of one purchase variant cell, so
 * binding never searches the view tree; a missing id throws at creation.
 */
package com.tordaria.zabava.ui.service.details.widget

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.Presenter
import ru.rt.video.vod.tv.R

class MultiActionViewHolder(view: View) : Presenter.ViewHolder(view) {
    val duration: TextView  = view.findViewById(R.id.duration)!!
    val price: TextView  = view.findViewById(R.id.price)!!
    val priceByMonth: TextView  = view.findViewById(R.id.priceByMonth)!!
    val progressBar: ProgressBar    = view.findViewById(R.id.progress_bar)!!
}
