/*
 * Measures the gap between the device clock and the server's reported UTC time and stores it in
 * SyncedTime. syncTime passes the system-info request and schedulers to UtcDates.f1 and subscribes
 * to the result. On success it writes the offset and time zone; on failure it logs and leaves
 * SyncedTime untouched.
 */
package com.tordaria.zabava.utils.timesync

import android.annotation.SuppressLint
import com.google.android.material.datepicker.UtcDates
import java.util.TimeZone
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

class TimeSyncController(
        private val remoteApi: IRemoteApi,
        private val rxSchedulers: RxSchedulersAbs
) {

    /**
     * The returned Disposable is not kept, so a running sync cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun syncTime() {
        UtcDates.f1(remoteApi.getSystemInfo(), rxSchedulers)
                .subscribe({ systemInfo ->
                    val localTimeMillis: Long = System.currentTimeMillis()
                    val serverTimeMillis: Long = systemInfo.timeUtc.time
                    // Positive when the device clock is ahead: local 1,000,500 ms and server
                    // 1,000,000 ms give a delta of 500.
                    val deltaMillis: Long = localTimeMillis - serverTimeMillis
                    Timber.d("Time sync performed, serverTime: $serverTimeMillis, localTime: $localTimeMillis (delta $deltaMillis)")

                    // The stored zone is the device default, not a value taken from systemInfo.
                    val localTimeZone = TimeZone.getDefault()
                    Timber.d("Time zone sync performed, serverTimeZone: ${localTimeZone.displayName}, localTimeZone: ${TimeZone.getDefault().displayName}")

                    // The old values are logged first, then offset and timeZone are replaced
                    // together in one block.
                    SyncedTime.apply {
                        Timber.d("Deltas updated. Was $offset, $timeZone; now $deltaMillis, $localTimeZone")
                        offset = deltaMillis
                        timeZone = localTimeZone
                    }
                }, {
                    Timber.w(it, "Time sync failed, delta is not updated")
                })
    }
}
