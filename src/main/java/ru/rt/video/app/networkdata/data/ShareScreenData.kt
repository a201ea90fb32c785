/*
 * Describes shareable content as one of two serializable variants; each subclass fixes contentType
 * and overrides contentId, and the EPG variant also carries a channelId.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

sealed class ShareScreenData(
    open val contentId: Int,
    val contentType: ContentType
) : Serializable {

    data class Epg(
        override val contentId: Int,
        val channelId: Int
    ) : ShareScreenData(contentId, ContentType.EPG)

    data class MediaItem(
        override val contentId: Int
    ) : ShareScreenData(contentId, ContentType.MEDIA_ITEM)
}
