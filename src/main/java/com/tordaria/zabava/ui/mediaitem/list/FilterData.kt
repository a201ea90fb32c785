/*
 * One filter of the media item list: its kind, title, options, chosen option and options grouped
 * by key.
 */
package com.tordaria.zabava.ui.mediaitem.list

import java.io.Serializable

data class FilterData(
        val filterType: FilterType,
        var filterTitle: String,
        var selectedItem: FilterDataItem? = null,
        val items: List<FilterDataItem> = emptyList(),
        var typedFilters: Map<String, List<FilterDataItem>> = emptyMap()
) : Serializable
