package com.tordaria.zabava.ui.service.details

/**
 * Tells which kind of item a FilterData holds.
 */
enum class FilterType {
    GENRE,
    CHANNEL_THEME,
    SERVICE
}
