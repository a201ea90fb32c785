/*
 * Reports whether the current playback is live; implementations decide how.
 */
package ru.rt.video.app.analytic.helpers

interface MediaPlaybackLiveProvider {
    fun isLive(): Boolean
}
