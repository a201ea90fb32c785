/*
 * Read-only playback view plus transport commands, implemented by WinkPlayerController, which
 * forwards most members to a BaseWinkPlayer.
 */
package ru.rt.video.player.controller

interface IWinkPlayerController {

    val listeners: WinkControllerListeners

    val isPlayWhenReady: Boolean

    val source: String

    val bufferedPosition: Long

    val currentPosition: Long

    val duration: Long

    val masterPlaylist: String

    fun pause()

    fun play()

    fun retry()

    fun seekTo(position: Long)
}
