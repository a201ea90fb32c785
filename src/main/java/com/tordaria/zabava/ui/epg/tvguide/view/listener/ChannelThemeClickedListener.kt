/*
 * Turns a click on a tab card into a theme callback. The item must be a TabsCardPresenter.TabItem
 * whose data is a ChannelTheme, and any other item or payload is ignored without a call.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import ru.rt.video.app.networkdata.data.ChannelTheme

class ChannelThemeClickedListener(private val onThemeClick: (ChannelTheme) -> Unit
) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        (item as? TabsCardPresenter.TabItem)?.let {
            (it.data as? ChannelTheme)?.let { onThemeClick(it) }
        }
    }
}
