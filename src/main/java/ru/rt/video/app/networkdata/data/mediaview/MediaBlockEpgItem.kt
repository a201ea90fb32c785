/*
 * Wraps an Epg with an optional media position, exposing the logo as its only image.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaPositionData

class MediaBlockEpgItem(val epg: Epg, val mediaPosition: MediaPositionData?) : MediaBlockBaseItem<Epg>() {

    override val item: Epg
        get() {
            // Each read overwrites the Epg's mediaPosition, with null too, changing the shared Epg
            // object.
            epg.mediaPosition = mediaPosition
            return epg
        }

    override val images: List<String>
        get() = listOf(epg.logo)
}
