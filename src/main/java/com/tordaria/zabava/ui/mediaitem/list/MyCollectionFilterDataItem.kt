package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.MyCollectionDictionary

/**
 * A filter of one my collection category; filter.filter is sent to the server.
 */
data class MyCollectionFilterDataItem(val filter: MyCollectionDictionary.Filter) : FilterDataItem {

    override val id: Int get() = filter.filter.hashCode()

    override val title: String get() = filter.name
}
