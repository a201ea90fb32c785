package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.MyCollectionDictionary

/**
 * A category (content type) of the my collection dictionary.
 */
data class MyCollectionCategoryFilterDataItem(val item: MyCollectionDictionary.Category) : FilterDataItem {

    override val id: Int get() = item.type.hashCode()

    override val title: String get() = item.name
}
