/*
 * Body that reports a timepoint for one content item of a given type.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MediaPositionRequest(
    val contentId: Int,
    val contentType: ContentType,
    val timepoint: Int
) : Serializable
