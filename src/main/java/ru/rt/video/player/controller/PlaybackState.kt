/*
 * Immutable pairing of the play-when-ready flag with one of four player states.
 */
package ru.rt.video.player.controller

data class PlaybackState(
        val playWhenReady: Boolean,
        val state: State
) {
    enum class State {
        IDLE, BUFFERING, READY, ENDED
    }
}
