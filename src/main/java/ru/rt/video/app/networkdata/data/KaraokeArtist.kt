/*
 * Pairs an integer id with a name; serializable through java.io.Serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class KaraokeArtist(
    val id: Int,
    val name: String
) : Serializable
