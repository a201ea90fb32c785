/*
 * Abstract base that gives every subclass the same list of ten Serializable model classes, built
 * once per instance.
 */
package ru.rt.video.app.analytic.helpers

import java.io.Serializable
import kotlin.reflect.KClass
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgFromHistory
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFromHistory
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner

abstract class ClickAnalyticsHelper {
    /**
     * The element type accepts only classes that implement Serializable, so adding one that does
     * not fails to compile; checking membership scans all ten entries.
     */
    val serializableTypes: List<KClass<out Serializable>> = listOf(
        Banner::class,
        Channel::class,
        Epg::class,
        EpgFromHistory::class,
        EpgData::class,
        MediaItem::class,
        MediaItemFromHistory::class,
        Episode::class,
        Service::class,
        KaraokeItem::class
    )
}
