/*
 * A Serializable request naming content, its type and a device, with an optional channel.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class TransferPlaybackRequest(
    val contentId: Int,
    val contentType: ContentType,
    val deviceId: Int,
    val channelId: Int?,
) : Serializable
