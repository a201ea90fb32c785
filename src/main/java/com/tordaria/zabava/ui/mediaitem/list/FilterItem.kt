package com.tordaria.zabava.ui.mediaitem.list

import java.io.Serializable

/**
 * A filter button in a row: the card shows the selected item's title (or the filter title) and a
 * click opens the filter screen with filterData.
 */
data class FilterItem(val filterData: FilterData) : Serializable
