package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * One item of a mixed list; type tells which of the fields is set.
 */
data class BaseContentItem(
    val type: ContentType?,
    val mediaItem: MediaItem? = null,
    val channel: Channel? = null,
    val epg: Epg? = null,
    val service: Service? = null,
    val karaokeItem: KaraokeItem? = null
) : Serializable {

    /** The field that type names, or null for an unknown type. */
    val item: Serializable?
        get() = when (type) {
            ContentType.MEDIA_ITEM -> mediaItem
            ContentType.CHANNEL -> channel
            ContentType.EPG -> epg
            ContentType.SERVICE -> service
            ContentType.KARAOKE_ITEM -> karaokeItem
            else -> null
        }
}
