/*
 * Wraps a MediaItem with an optional media position and a single logo image.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaPositionData

class MediaBlockMediaItem(val mediaItem: MediaItem, val mediaPosition: MediaPositionData?) : MediaBlockBaseItem<MediaItem>() {

    override val item: MediaItem
        get() {
            // Every read of item writes mediaPosition onto the shared MediaItem; a null position
            // clears it there.
            mediaItem.mediaPosition = mediaPosition
            return mediaItem
        }

    override val images: List<String>
        get() = listOf(mediaItem.logo)
}
