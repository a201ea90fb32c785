/*
 * Named entry with a total count and an optional content type, used for media positions.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MediaPositionDictionaryItem(
    val name: String,
    val totalCount: Int,
    val type: ContentType?
) : Serializable
