/*
 * Receives playback errors after WinkPlayerController has mapped them to PlayerException subtypes.
 */
package ru.rt.video.player.controller

import com.quadenex.viewrightplayer2.util.PlayerException

interface IPlaybackExceptionListener {
    fun onPlaybackException(exception: PlayerException)
}
