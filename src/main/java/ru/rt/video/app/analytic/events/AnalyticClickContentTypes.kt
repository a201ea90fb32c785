/*
 * Maps clicked content kinds to lowercase type strings; it mirrors AnalyticElementTypes, with
 * NOT_AVAILABLE in place of BANNER.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticClickContentTypes(val type: String) {
    NOT_AVAILABLE("not_available"),
    CHANNEL("channel"),
    EPG("epg"),
    MEDIA_ITEM("media_item"),
    SERVICE("service"),
    KARAOKE_ITEM("karaoke_item")
}
