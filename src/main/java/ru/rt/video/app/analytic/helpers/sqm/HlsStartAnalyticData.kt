package ru.rt.video.app.analytic.helpers.sqm

/**
 * Bundles playlist addresses with network interface details for a playback start; either part may
 * be null.
 */
data class HlsStartAnalyticData(
    val hlsAddress: HlsAddress?,
    val networkInterfaces: NetworkInterfaces?
)
