/*
 * Turns leanback item clicks into a callback that receives only channel pairs, so clicks on
 * anything else, such as group name headers, are dropped.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

class ChannelClickedListener(private val onChannelClick: (ChannelEpgDataPair) -> Unit
) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        if (item is ChannelEpgDataPair) {
            onChannelClick(item)
        }
    }
}
