/*
 * Contract for binding an audio focus handler to a player and releasing it.
 */
package ru.rt.video.player.utils.audiofocus

import ru.rt.video.player.BaseWinkPlayer

interface IAudioFocusController {
    fun attach(player: BaseWinkPlayer)
    fun detach()
}
