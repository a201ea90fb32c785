package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.SortItem

/**
 * A sort option; the filter screen toggles its direction when it is clicked again.
 */
data class SortDataItem(val sortItem: SortItem) : FilterDataItem {

    override val id: Int get() = sortItem.sortBy.hashCode()

    override val title: String get() = sortItem.name
}
