package com.tordaria.zabava.ui.common.glue

import com.quadenex.viewrightplayer2.util.PlayerException
import ru.rt.video.player.controller.IPlaybackExceptionListener

class PlaybackExceptionListener(private val glue: BasePlayerGlue) : IPlaybackExceptionListener {

    /**
     * Null exceptions are accepted and ignored like any other.
     */
    override fun onPlaybackException(playerException: PlayerException) {
        // playback errors are not handled by the glue
    }
}
