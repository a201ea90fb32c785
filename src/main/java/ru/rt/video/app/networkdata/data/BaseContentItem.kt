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
) : Serializable
