package com.tordaria.zabava.ui.mediaitem.list

/**
 * A range of years, both ends included (a decade, capped at the current year).
 */
data class YearFilterDataItem(val from: Int, val to: Int) : FilterDataItem {

    override val id: Int get() = from

    override val title: String get() = "$from - $to"
}
