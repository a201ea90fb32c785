package ru.rt.video.app.analytic.helpers.sqm

/**
 * Groups buffering counters, playlist addresses and network details for a periodic playback
 * report, all nullable.
 */
data class HlsStatusAnalyticData(
    val buffering: Buffering?,
    val hlsAddress: HlsAddress?,
    val networkInterfaces: NetworkInterfaces?
)
