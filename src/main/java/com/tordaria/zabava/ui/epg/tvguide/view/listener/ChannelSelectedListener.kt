/*
 * Forwards leanback selection changes to a callback when the selected item is a channel pair; a
 * null item or a group header, which selection can also land on, is ignored.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class ChannelSelectedListener(private val onChannelSelected: (ChannelEpgDataPair) -> Unit
) : OnItemViewSelectedListener {
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        (item as? ChannelEpgDataPair)?.let { onChannelSelected(it) }
    }
}
