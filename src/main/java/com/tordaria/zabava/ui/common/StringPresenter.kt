/*
 * Shows plain String items as the text of a RowHeaderView, and clears that text on unbind so a
 * recycled view holds no stale label.
 */
package com.tordaria.zabava.ui.common

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderView
import com.google.android.material.datepicker.UtcDates
import ru.rt.video.vod.tv.R

class StringPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val textView = UtcDates.a1(parent, R.layout.string_presenter_view, null, false, 6)
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        with(viewHolder.view as RowHeaderView) {
            // Any item that is not a non-null String fails this cast.
            text = item as String
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        with(viewHolder.view as RowHeaderView) {
            text = null
        }
    }
}
