/*
 * Holds buffering counters, an event count and total seconds, which Gson serializes under
 * snake_case keys.
 */
package ru.rt.video.app.analytic.helpers.sqm

import com.google.gson.annotations.SerializedName

data class Buffering(
    @SerializedName("buffering_events")
    val bufferingEvents: Int,
    @SerializedName("buffering_seconds")
    val bufferingSeconds: Long
)
