/*
 * Replaces the contents of a TabListRowPresenter's tab adapter with the given tab's items. The
 * adapter is cleared first, then the new items are inserted at index 0 and announced as inserted.
 * An empty tab leaves the adapter cleared with no insert notification.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import ru.rt.video.app.networkdata.data.mediaview.Tab

class RatingTabUpdater(private val tab: Tab) : (Any) -> Unit {

    override fun invoke(item: Any) {
        if (item is MediaViewRowsCreator.TabListRowPresenter) {
            item.tabAdapter.apply {
                clear()
                val newTabItems = tab.items.map { it.item }
                val size = newTabItems.size
                if (size != 0) {
                    items.addAll(0, newTabItems)
                    notifyItemsInserted(0, size)
                }
            }
        }
    }
}
