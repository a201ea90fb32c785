/*
 * Builds comma-separated lowercase query values; for example, joinMediaItemTypes("Film", "Series")
 * gives "film,series".
 */
package ru.rt.video.app.networkdata.data

import java.util.Locale

fun joinMediaItemTypes(vararg mediaItemTypes: String): String {
    return mediaItemTypes.joinToString(",").lowercase(Locale.getDefault())
}

/**
 * Joins each type's toString() text, then lowercases it with the device locale.
 */
fun joinSearchTypes(vararg types: ContentType): String {
    return types.joinToString(",").lowercase(Locale.getDefault())
}
