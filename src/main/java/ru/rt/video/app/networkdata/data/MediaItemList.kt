/*
 * Holds a list of media items alongside a separately supplied total item count.
 */
package ru.rt.video.app.networkdata.data

data class MediaItemList (
    val totalItems: Int,
    val items: List<MediaItem>
)
