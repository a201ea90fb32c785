/*
 * Supplies the playback offset that MediaPlayerAnalyticsHelper copies into every event.
 */
package ru.rt.video.app.analytic.helpers

interface MediaPlaybackOffsetProvider {
    fun getOffset(): Long
}
