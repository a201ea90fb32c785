/*
 * Callbacks a player invokes so analytics can follow playback changes.
 */
package ru.rt.video.app.analytic.helpers

interface MediaPlaybackAnalyticsListener {
    fun onStop()
    fun onPause()
    fun stopStatusTimer()
    fun onPlay()
    fun onRewind()
}
