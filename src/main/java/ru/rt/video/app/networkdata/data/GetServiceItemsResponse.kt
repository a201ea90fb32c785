/*
 * Holds a list of BaseContentItem entries with a total count, and derives filtered lists from
 * them. Each getter builds a new list on every access.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class GetServiceItemsResponse(
  val items: List<BaseContentItem>,
  val totalItems: Int
) : Serializable {
  val allItems: List<Serializable>
    get() {
      val result = ArrayList<Serializable>()
      items.forEach { item ->
        val serializableItem = item.mediaItem ?: item.channel ?: item.karaokeItem
        if (serializableItem != null) result.add(serializableItem)
      }

      return result
    }

  val channelItems: List<Channel>
    get() {
      val result = ArrayList<Channel>()
      items.forEach { channelItem ->
        val channel = channelItem.channel
        channel?.let { result.add(it) }
      }
      return result
    }

  val mediaItems: List<MediaItem>
    get() {
      val result = ArrayList<MediaItem>()
      items.forEach { serviceItem ->
        val mediaItem = serviceItem.mediaItem
        mediaItem?.let { result.add(it) }
      }
      return result
    }
}
