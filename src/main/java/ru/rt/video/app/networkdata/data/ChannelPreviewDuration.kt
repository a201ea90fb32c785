package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Preview seconds left and allowed in total.
 */
data class ChannelPreviewDuration(
    val left: Int,
    val total: Int
) : Serializable
