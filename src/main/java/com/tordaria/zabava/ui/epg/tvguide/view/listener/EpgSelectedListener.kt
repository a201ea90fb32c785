/*
 * Reports EPG selection changes to a callback and skips repeated selections.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.EpgData

class EpgSelectedListener(private val onEpgSelected: (EpgData) -> Unit) :
    OnItemViewSelectedListener {
    /**
     * The last item delivered to the callback, updated only when the callback fires.
     */
    private var selectedData: EpgData? = null
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val data = item as? EpgData
        val selected = selectedData?.epg
        // Fires when the epg differs from the one last delivered, except that a fake epg right
        // after another fake one is skipped: fake then fake gives one call, real then fake gives
        // two.
        if (data != null
            && data.epg != selected
            && (!data.epg.isFake || (selected == null || !selected.isFake))
        ) {
            onEpgSelected(data)
            selectedData = data
        }
    }
}
