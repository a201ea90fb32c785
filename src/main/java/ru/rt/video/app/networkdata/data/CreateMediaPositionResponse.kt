/*
 * Names the content of a created media position by its type and id.
 */
package ru.rt.video.app.networkdata.data

data class CreateMediaPositionResponse(
    val contentType: ContentType,
    val contentId: Int
)
