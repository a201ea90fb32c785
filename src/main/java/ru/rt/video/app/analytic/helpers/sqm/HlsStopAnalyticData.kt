package ru.rt.video.app.analytic.helpers.sqm

/**
 * Groups buffering counters, playlist addresses and network details for a playback stop, mirroring
 * the status data.
 */
data class HlsStopAnalyticData(
    val buffering: Buffering?,
    val hlsAddress: HlsAddress?,
    val networkInterfaces: NetworkInterfaces?
)
