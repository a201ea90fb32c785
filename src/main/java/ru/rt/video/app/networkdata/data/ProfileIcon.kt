/*
 * Describes a profile's icon; every field is optional and type defaults to DEFAULT.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ProfileIcon(
    val id: Int? = null,
    val image: String? = null,
    val type: ProfileType? = ProfileType.DEFAULT
) : Serializable
