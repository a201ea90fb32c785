/*
 * Receives the resulting mute flag after each mute or unmute call on WinkPlayerController.
 */
package ru.rt.video.player.controller

interface IMuteStateChangedListener {
    fun onMuteStateChanged(mute: Boolean)
}
