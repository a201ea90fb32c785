/*
 * Groups the four listener collections that WinkPlayerController notifies; the controller creates
 * one instance and passes itself as player, and callers register their listeners through these
 * collections.
 */
package ru.rt.video.player.controller

import ru.rt.video.player.util.Listeners

class WinkControllerListeners(
        val player: WinkPlayerController
) {
    val muteStateListeners: Listeners<IMuteStateChangedListener> = Listeners()
    val playerStateListeners: Listeners<IPlayerStateChangedListener> = Listeners()
    val playbackExceptionListeners: Listeners<IPlaybackExceptionListener> = Listeners()
    val positionDiscontinuityListeners: Listeners<IPlayerPositionDiscontinuityListener> = Listeners()
}
