package ru.rt.video.player.view

import ru.rt.video.player.controller.IPlayerStateChangedListener
import ru.rt.video.player.controller.PlaybackState

/**
 * Keeps the screen on while the attached player plays or buffers, and shows the controls when
 * playback ends.
 */
class WinkPlayerViewPlayerControllerListener(
    private val playerView: WinkPlayerView
) : IPlayerStateChangedListener {

    override fun onPlaybackStateChanged(playbackState: PlaybackState) {
        playerView.keepScreenOn = playbackState.playWhenReady &&
            (playbackState.state == PlaybackState.State.READY || playbackState.state == PlaybackState.State.BUFFERING)
        if (playbackState.state == PlaybackState.State.ENDED) {
            playerView.showControls(false)
        }
    }
}
