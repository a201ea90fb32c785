/*
 * Receives a PlaybackState each time the underlying player reports a state change.
 */
package ru.rt.video.player.controller

interface IPlayerStateChangedListener {
    fun onPlaybackStateChanged(data: PlaybackState)
}
