package ru.rt.video.app.analytic.utils

import android.os.SystemClock

/**
 * The moment the device booted, for the system boot analytics event.
 */
class BootTimeProvider {

    /** Boot time in epoch milliseconds: the current time less the time elapsed since boot. */
    fun getBootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
}
