package com.tordaria.zabava.ui.mediaitem.list

/**
 * A filter option that is just a text: a country, or an "all ..." entry.
 */
data class StringFilterDataItem(val value: String) : FilterDataItem {

    override val id: Int get() = value.hashCode()

    override val title: String get() = value
}
