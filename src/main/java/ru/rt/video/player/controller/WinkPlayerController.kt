/*
 * Adapts a BaseWinkPlayer to IWinkPlayerController. Property getters read the player directly,
 * commands write to it, and one Player.Listener registered at construction turns player callbacks
 * into calls on the collections in listeners. Errors are mapped to PlayerException subtypes,
 * integer states become PlaybackState values, and mute changes are broadcast by mute and unmute
 * themselves rather than by the player. The listeners field is declared before the init block, so
 * it already exists when the callback is registered.
 */
package ru.rt.video.player.controller

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import android.support.v4.media.session.MediaControllerCompat
import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import java.io.IOException

class WinkPlayerController(
        compat: MediaControllerCompat?,
        private val player: BaseWinkPlayer
) : IWinkPlayerController {

    override val listeners = WinkControllerListeners(this)
    override val isPlayWhenReady: Boolean get() = player.playWhenReady
    override val source: String get() = player.getManifestBaseUri()

    /**
     * Muted means a volume of exactly 0f; any other volume, including values below 1f, counts as
     * unmuted.
     */
    val isMuted: Boolean get() = player.volume == 0f

    override val bufferedPosition: Long get() = player.bufferedPosition

    override val currentPosition: Long get() = player.currentPosition

    override val duration: Long get() = player.duration

    /**
     * Falls back to an empty string when the player has no uri, so callers never receive null.
     */
    override val masterPlaylist: String get() = player.uri?.toString() ?: ""

    init {
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // The exception is built inside the loop, so each listener receives its own
                // instance; the mapping inspects the cause rather than the wrapping
                // PlaybackException.
                listeners.playbackExceptionListeners.forEach {
                    val cause = error.cause
                    // When the error has no cause, the PlaybackException itself is wrapped in
                    // DefaultPlaybackException.
                    val playerException: PlayerException = when {
                        // Order matters: InvalidResponseCodeException is a kind of
                        // HttpDataSourceException, so this 404 check must come first or the next
                        // branch would report it as a ConnectionException.
                        cause is HttpDataSource.InvalidResponseCodeException && cause.responseCode == 404 ->
                            SourceNotFoundException(cause)
                        cause is HttpDataSource.HttpDataSourceException -> ConnectionException(cause)
                        // Only a ViewRightWebClientException directly beneath an IOException is
                        // recognized; a deeper nesting falls through to the default branch.
                        cause is IOException && cause.cause is ViewRightWebClientException -> {
                            val rootCause = cause.cause as ViewRightWebClientException
                            // Code 38 gets the key-validation type wrapping the root cause; any
                            // other code wraps the IOException itself.
                            if (rootCause.code == 38) {
                                VmxKeyValidationPlayerException(rootCause)
                            } else VmxPlayerException(cause)
                        }
                        else -> DefaultPlaybackException(cause ?: error)
                    }
                    it.onPlaybackException(playerException)
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // A state outside the four Player constants throws IllegalArgumentException inside
                // the callback, and no listener is notified.
                val state = when (playbackState) {
                    Player.STATE_IDLE -> PlaybackState.State.IDLE
                    Player.STATE_BUFFERING -> PlaybackState.State.BUFFERING
                    Player.STATE_READY -> PlaybackState.State.READY
                    Player.STATE_ENDED -> PlaybackState.State.ENDED
                    else -> throw IllegalArgumentException("Unknown player state $playbackState")
                }
                val data = PlaybackState(playWhenReady, state)
                listeners.playerStateListeners.forEach {
                    it.onPlaybackStateChanged(data)
                }
            }

            // The reason code is dropped; listeners learn only that a discontinuity happened.
            override fun onPositionDiscontinuity(reason: Int) {
                listeners.positionDiscontinuityListeners.forEach {
                    it.onPositionDiscontinuity()
                }
            }
        })
    }

    fun mute() {
        player.volume = 0f
        // Listeners are notified on every call, even when the volume was already 0f, and they
        // receive isMuted read back after the write.
        listeners.muteStateListeners.forEach { it.onMuteStateChanged(isMuted) }
    }

    fun unmute() {
        // Unmuting always restores full volume 1f, not whatever level was set before muting.
        player.volume = 1f
        listeners.muteStateListeners.forEach { it.onMuteStateChanged(isMuted) }
    }

    /**
     * Pause and play only toggle playWhenReady; listeners hear about the change through the
     * player's own state callback.
     */
    override fun pause() {
        player.playWhenReady = false
    }

    override fun play() {
        player.playWhenReady = true
    }

    override fun retry() = player.prepare()

    override fun seekTo(position: Long) = player.seekTo(position)
}
