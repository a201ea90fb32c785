/*
 * One collection: its name, its media items and the total item count.
 */
package ru.rt.video.app.networkdata.data

data class CollectionResponse(
    val items: List<MediaItem>,
    val totalItems: Int,
    val name: String
)
