package com.tordaria.zabava.ui.mediaitem.list

/**
 * Tells which kind of item a FilterData holds. The media item list relies on the order: the
 * ordinals of GENRE, COUNTRY, YEAR and SORT are the positions of those filters in its filter row,
 * and NONE (4) marks a filter that is not shown.
 */
enum class FilterType {
    GENRE,
    COUNTRY,
    YEAR,
    SORT,
    NONE,
    MY_COLLECTION_FILTER,
    CHANNEL_THEME,
    SERVICE
}
