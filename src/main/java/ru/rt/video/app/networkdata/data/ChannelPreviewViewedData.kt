/*
 * Reports, for one channel, how long its preview was watched.
 */
package ru.rt.video.app.networkdata.data

data class ChannelPreviewViewedData(
    val channelId: Int,
    val duration: Int
)
