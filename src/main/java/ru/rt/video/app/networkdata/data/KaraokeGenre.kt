/*
 * Same shape as the artist record: integer id and name, serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class KaraokeGenre(
    val id: Int,
    val name: String
) : Serializable
