/*
 * Serializable genre record; name() returns the same value as the name property.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Genre(
  val id: Int,
  val name: String,
  val defaultCategoryId: Int
) : Serializable {
  fun name(): String = name

  companion object {
    const val TITLE_ITEM_ID = -1
  }
}
