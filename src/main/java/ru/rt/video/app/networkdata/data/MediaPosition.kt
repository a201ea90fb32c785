/*
 * Wraps a saved playback position with the EPG entry, media item or channel it refers to, chosen
 * by type. Derived properties read id, name, image and progress from whichever object item picks,
 * with a fallback for types that have no branch.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MediaPosition(
    val type: ContentType?,
    @SerializedName("media_position")
    val data: MediaPositionData,
    val mediaItem: MediaItem? = null,
    val channel: Channel? = null,
    val epg: Epg? = null
): Serializable {
    companion object {
        const val MAX_PROGRESS = 100
    }

    val id: Int
        get() = when (type) {
            // Each cast assumes the field matching type is populated.
            ContentType.EPG -> (item as Epg).id
            ContentType.MEDIA_ITEM -> (item as MediaItem).id
            ContentType.CHANNEL -> (item as Channel).id
            else -> 0
        }

    val name: String
        get() = when (type) {
            ContentType.EPG -> (item as Epg).name
            ContentType.MEDIA_ITEM -> (item as MediaItem).name
            ContentType.CHANNEL -> (item as Channel).name
            else -> ""
        }

    val image: String
        get() = when (type) {
            ContentType.EPG -> (item as Epg).logo
            ContentType.MEDIA_ITEM -> (item as MediaItem).logo
            ContentType.CHANNEL -> (item as Channel).fullLogo
            else -> ""
        }

    val progress: Int
        get() = when (type) {
            // Percent watched: timepoint 30 over duration 120 gives 25; channels have no progress.
            ContentType.EPG -> ((data.timepoint * 100.0) / (item as Epg).duration).toInt()
            ContentType.MEDIA_ITEM -> ((data.timepoint * 100.0) / (item as MediaItem).duration).toInt()
            else -> 0
        }

    /**
     * Any type without a branch, including null, yields null.
     */
    val item: Any?
        get() =  when (type) {
            ContentType.EPG -> epg
            ContentType.MEDIA_ITEM -> mediaItem
            ContentType.CHANNEL -> channel
            else -> null
        }
}
