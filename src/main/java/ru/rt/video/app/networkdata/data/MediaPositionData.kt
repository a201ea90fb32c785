/*
 * Holds a playback timepoint in seconds with its viewed flag, device id and timestamp.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

data class MediaPositionData(
    var timepoint: Int,
    var timestamp: Date?,
    var isViewed: Boolean,
    var deviceId: Int,
): Serializable {

    val timepointInMillisec: Long
        get() = timepoint * 1_000L
}
