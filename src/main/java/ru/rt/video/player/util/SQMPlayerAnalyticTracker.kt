/*
 * Turns numeric player states into simple analytics callbacks. The first ready state reports a
 * start, a ready state right after buffering reports a resume, and state 4 reports
 * onPlaybackPaused. Each buffering is counted and its start is stamped so takeElapsedSeconds can
 * measure it.
 */
package ru.rt.video.player.util

import java.io.Serializable

import ru.rt.video.player.controller.PlaybackState

class SQMPlayerAnalyticTracker : Serializable {

    var playStartMillis = 0L
    var listener: HlsAnalyticEventListener? = null
    var state: PlaybackState.State? = null
    var playCount = 0
    var started: Boolean = false
    var lastEvent: Int = -1

    /**
     * Время в секундах с начала последней буферизации; отметка начала сбрасывается
     */
    fun takeElapsedSeconds(): Long {
        // Integer division truncates, so 2 999 ms gives 2.
        val result = (System.currentTimeMillis() - playStartMillis) / 1000
        playStartMillis = 0
        return result
    }

    fun onStateChanged(state: Int) {
        when (state) {
            // буферизация
            2 -> {
                playCount++
                playStartMillis = System.currentTimeMillis()
                lastEvent = 2
            }
            // готов к воспроизведению
            3 -> {
                if (!started) {
                    started = true
                    lastEvent = -1
                    listener?.onPlaybackStarted()
                } else if (lastEvent == 2) {
                    listener?.onPlaybackResumed()
                    lastEvent = -1
                }
            }
            // воспроизведение закончено
            4 -> listener?.onPlaybackPaused()
        }
    }
}
