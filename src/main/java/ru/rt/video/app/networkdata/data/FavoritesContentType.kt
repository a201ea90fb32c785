/*
 * Names a content type with its total count; the type itself may be null.
 */
package ru.rt.video.app.networkdata.data

data class FavoritesContentType(
  val name: String,
  val totalCount: Int,
  val type: ContentType?
)
