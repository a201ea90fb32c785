package ru.rt.video.app.utils.timesync

import java.util.TimeZone

object SyncedTime {
    /**
     * Subtracted from the device clock. A positive offset means the device clock runs ahead.
     */
    var offset: Long = 0
    var timeZone: TimeZone = TimeZone.getDefault()

    /**
     * Returns synced current time based on System.currentTimeMillis
     * @return time value in milliseconds
     */
    val currentTime: Long
        get() = System.currentTimeMillis() - offset
}
