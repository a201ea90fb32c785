/*
 * Pairs a ContentType with optional mediaItem, epg, service, channel or karaokeItem objects; each
 * defaults to null, so callers fill only the ones they have.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service

data class Item(
    val type: ContentType,
    val mediaItem: MediaItem? = null,
    val epg: Epg? = null,
    val service: Service? = null,
    val channel: Channel? = null,
    val karaokeItem: KaraokeItem? = null,
) : Serializable
