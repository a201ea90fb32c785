/*
 * Immutable record of one content id, its optional type and favorite flag.
 */
package ru.rt.video.app.networkdata.data

data class FavoriteItemState(
  val contentType: ContentType?,
  val contentId: Int,
  val isFavorite: Boolean
)
