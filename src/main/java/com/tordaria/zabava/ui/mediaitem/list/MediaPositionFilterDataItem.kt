package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem

/**
 * A view-history category (content type) from the media positions dictionary.
 */
data class MediaPositionFilterDataItem(val item: MediaPositionDictionaryItem) : FilterDataItem {

    override val id: Int get() = item.type?.ordinal ?: -1

    override val title: String get() = item.name
}
