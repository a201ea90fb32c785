/*
 * Enumerates analytics element types as lowercase titles; it matches AnalyticClickContentTypes,
 * with BANNER in place of NOT_AVAILABLE.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticElementTypes(val title: String) {
    BANNER("banner"),
    CHANNEL("channel"),
    EPG("epg"),
    MEDIA_ITEM("media_item"),
    SERVICE("service"),
    KARAOKE_ITEM("karaoke_item")
}
