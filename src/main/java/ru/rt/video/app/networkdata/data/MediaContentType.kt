/*
 * Groups compile-time string constants naming content kinds, usable in annotations and when
 * branches.
 */
package ru.rt.video.app.networkdata.data

object MediaContentType {
    const val SERVICE = "service"
    const val MEDIA_ITEM = "media_item"
    const val EPG = "epg"
    const val CHANNEL = "channel"
    const val KARAOKE_ITEM = "karaoke_item"
}
