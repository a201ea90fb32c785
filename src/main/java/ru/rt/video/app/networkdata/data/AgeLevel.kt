/*
 * An age rating; TvInteractor compares its age with 18 to leave out adult channels.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class AgeLevel(
    val id: Int,
    val name: String,
    val age: Int
) : Serializable
