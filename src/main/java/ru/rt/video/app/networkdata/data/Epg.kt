/*
 * A programme of the EPG whose derived values are computed against SyncedTime on each read, so
 * they change as time passes. Start and end are Dates. The duration, the progress and the time
 * checks all work on their millisecond values. A fake instance fills a channel slot that has no
 * programme data.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.rt.video.app.utils.timesync.SyncedTime

/**
 * Times compare with SyncedTime.currentTime, so the server clock offset is taken into account.
 */
data class Epg(
    val id: Int,
    val channelId: Int,
    val name: String,
    val description: String,
    val logo: String,
    val startTime: Date,
    val endTime: Date,
    val genre: Int,
    val ageLevel: AgeLevel,
    val isTstvAllowed: Boolean,
    val tstvOptionsEpg: TstvOptionsEpg?,
    var hasReminder: Boolean,
    var isFavorite: Boolean,
    var mediaPosition: MediaPositionData? = null,
    val posterBgColor: String? = null,
    val isFake: Boolean = false
) : Serializable {

    /** Length in seconds. */
    val duration: Int
        get() = TimeUnit.MILLISECONDS.toSeconds(endTime.time - startTime.time).toInt()

    /**
     * Start is inclusive and end is exclusive. A programme from 10:00 to 11:00 is current at
     * 10:00, but at 11:00 it is past and no longer current.
     */
    val isCurrentEpg: Boolean
        get() = SyncedTime.currentTime in startTime.time until endTime.time

    val isFutureEpg: Boolean
        get() = startTime.time > SyncedTime.currentTime

    val isPastEpg: Boolean
        get() = endTime.time <= SyncedTime.currentTime

    /**
     * Also true once the programme has started, since the difference is then zero or negative.
     */
    val isOneMinutesAndLessBeforeStartEpg: Boolean
        get() = startTime.time - SyncedTime.currentTime <= TimeUnit.MINUTES.toMillis(1)

    /**
     * Negative once the start has passed; toSeconds truncates partial seconds.
     */
    val remainingTimeBeforeStartInSeconds: Int
        get() = TimeUnit.MILLISECONDS.toSeconds(startTime.time - SyncedTime.currentTime).toInt()

    /** Start time in milliseconds since midnight UTC of its day. */
    val startTimeWithoutDate: Long
        get() = startTime.time % TimeUnit.DAYS.toMillis(1)

    /** Percent of the programme already aired, 0 to 100. */
    val currentProgress: Int
        get() {
            val length = endTime.time - startTime.time
            // Guards against division by zero for a programme of zero or negative length.
            if (length <= 0) return 0
            // For a 60-minute programme watched 15 minutes in, 900000 * 100 / 3600000 = 25. Before
            // the start the result is negative and is clamped to 0; after the end it is clamped to
            // 100.
            return ((SyncedTime.currentTime - startTime.time) * 100 / length).coerceIn(0, 100).toInt()
        }

    companion object {
        const val serialVersionUID = 1

        /**
         * Placeholder programme for a channel without EPG; isFake lets callers skip it.
         */
        fun generateFakeEpg(startTime: Date, endTime: Date, channelId: Int = 0): Epg =
            Epg(
                id = -1,
                channelId = channelId,
                name = "",
                description = "",
                logo = "",
                startTime = startTime,
                endTime = endTime,
                genre = -1,
                ageLevel = AgeLevel(0, "", 0),
                isTstvAllowed = false,
                tstvOptionsEpg = null,
                hasReminder = false,
                isFavorite = false,
                isFake = true
            )
    }
}
