package com.tordaria.zabava.ui.mediaitem.list

/**
 * Tells which kind of item a FilterData holds.
 */
enum class FilterType {
    GENRE,
    CHANNEL_THEME,
    SERVICE,
    NONE,
    COUNTRY,
    YEAR,
    SORT,
    MY_COLLECTION_FILTER
}
