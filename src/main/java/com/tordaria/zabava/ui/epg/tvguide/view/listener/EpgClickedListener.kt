/*
 * Passes each clicked leanback item straight to the callback as EpgData.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.EpgData

class EpgClickedListener constructor(private val onEpgClick: (EpgData) -> Unit
) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Assumes the row holds only EpgData, since any other item throws ClassCastException at
        // this cast.
        onEpgClick(item as EpgData)
    }
}
