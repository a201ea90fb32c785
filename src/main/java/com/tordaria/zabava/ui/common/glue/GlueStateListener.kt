package com.tordaria.zabava.ui.common.glue

import ru.rt.video.player.controller.IPlayerStateChangedListener
import ru.rt.video.player.controller.PlaybackState

class GlueStateListener(private val glue: BasePlayerGlue) : IPlayerStateChangedListener {

    override fun onPlaybackStateChanged(playbackState: PlaybackState) {

        // Runs once on READY, then cleared, so an action it sets itself is dropped.
        if (playbackState.state == PlaybackState.State.READY) {
            glue.pendingAction?.invoke()
            glue.pendingAction = null
        }

        glue.onStateChanged()
    }
}
