/*
 * Wraps a list of FavoritesContentType entries in a single object.
 */
package ru.rt.video.app.networkdata.data

data class GetContentTypesResponse(
  val items: List<FavoritesContentType>
)
