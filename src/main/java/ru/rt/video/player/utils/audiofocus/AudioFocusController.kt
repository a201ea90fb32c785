/*
 * Ties Android audio focus to an attached BaseWinkPlayer. It requests focus when the player wants
 * to play at nonzero volume in the ready or buffering state. It releases focus when that stops
 * being true, or on an error or detach. Player and volume callbacks both lead into
 * updateAudioFocus, while the system focus listener pauses the player on loss and may resume it on
 * regain. The two paths share hasAudioFocus, resumeOnFocusGain and the saved volume, so a pause
 * caused by focus loss feeds back into updateAudioFocus through the state callback.
 */
package ru.rt.video.player.utils.audiofocus

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.util.IVolumeChangeListener

import ru.rt.video.player.BaseWinkPlayer

import timber.log.Timber

internal class AudioFocusController(
    private val audioManager: AudioManager
) : Player.Listener, IAudioFocusController, IVolumeChangeListener {

    /**
     * Set by attach and cleared by detach; while it is null every callback leaves playback
     * untouched.
     */
    private var player: BaseWinkPlayer? = null
    /**
     * Volume captured at focus loss and written back on regain; onVolumeChanged keeps it current
     * in between.
     */
    private var volume = 0f
    /**
     * Latest request built on API 26 and above; abandonAudioFocus releases this exact object, so
     * it must stay the one passed to requestAudioFocus.
     */
    private var focusRequest: AudioFocusRequest? = null
    private var hasAudioFocus = false
    /**
     * Whether a focus gain should restart playback. It starts true. A permanent loss clears it, a
     * transient loss copies playWhenReady, and a resuming gain clears it. While it is true, a
     * paused or muted player keeps its focus, so the gain can still arrive.
     */
    private var resumeOnFocusGain = true
    private val focusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusState ->
            when (focusState) {
                // Permanent loss: no resume is expected, so the player is paused and focus is
                // given up at once.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    resumeOnFocusGain = false
                    player?.let {
                        volume = it.volume
                        it.playWhenReady = false
                    }
                    abandonAudioFocus()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // Resume later only if playback was running when focus was lost
                    player?.let {
                        // Example: playing when the loss arrives gives true, so focus is kept
                        // through the pause and the later gain restarts playback; already paused
                        // gives false, and the pause lets updateAudioFocus abandon focus.
                        resumeOnFocusGain = it.playWhenReady
                        volume = it.volume
                        it.playWhenReady = false
                    }
                }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // hasAudioFocus ignores a gain that arrives after focus was released;
                    // resumeOnFocusGain is cleared first so a repeated gain does not restart
                    // playback twice.
                    if (hasAudioFocus && resumeOnFocusGain) {
                        resumeOnFocusGain = false
                        player?.let {
                            it.playWhenReady = true
                            it.volume = volume
                        }
                    }
                }
            }
        }

    override fun attach(player: BaseWinkPlayer) {
        this.player = player
        player.addListener(this)
        player.volumeChangeListeners.add(this)
    }

    override fun detach() {
        abandonAudioFocus()
        player?.removeListener(this)
        player?.volumeChangeListeners?.remove(this)
        player = null
    }

    /**
     * Example: playWhenReady true, volume 0.5, state BUFFERING and no focus held leads to a
     * request; the same with state ENDED abandons; playWhenReady false abandons only when no
     * resume is pending.
     */
    private fun updateAudioFocus() {
        val player = this.player ?: return
        if (player.playWhenReady && player.volume > 0) {
            when (player.playbackState) {
                Player.STATE_READY, Player.STATE_BUFFERING -> {
                    if (!hasAudioFocus) {
                        val focusRequestResult: Int

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val playbackAttributes = AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build()

                            // A fresh request with the shared listener is built on every attempt
                            // and kept in focusRequest for the later abandon.
                            val request = AudioFocusRequest
                                .Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(playbackAttributes)
                                .setOnAudioFocusChangeListener(focusChangeListener)
                                .build()

                            focusRequest = request
                            focusRequestResult = audioManager.requestAudioFocus(request)
                        } else {
                            // Before API 26 the listener itself identifies the request, here and
                            // in abandonAudioFocus.
                            @Suppress("DEPRECATION")
                            focusRequestResult = audioManager.requestAudioFocus(
                                focusChangeListener,
                                AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN
                            )
                        }

                        if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                            Timber.d("Request audio focus return AUDIOFOCUS_REQUEST_FAILED!")
                        }

                        // Any result other than failed counts as holding focus, which stops
                        // further requests until the next abandon.
                        hasAudioFocus = focusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_FAILED
                    }
                }
                else -> {
                    abandonAudioFocus()
                }
            }
        } else if (!resumeOnFocusGain) {
            abandonAudioFocus()
        }
    }

    /**
     * Always clears hasAudioFocus, even when no request had been stored on API 26 and above.
     */
    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = focusRequest
            if (request != null) {
                audioManager.abandonAudioFocusRequest(request)
            }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusChangeListener)
        }
        hasAudioFocus = false
    }

    override fun onPlayerError(error: PlaybackException) {
        abandonAudioFocus()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        updateAudioFocus()
    }

    /**
     * Tracking volume here means muting to 0 takes the non-playing branch of updateAudioFocus, and
     * unmuting can request focus again.
     */
    override fun onVolumeChanged(volume: Float) {
        this.volume = volume
        updateAudioFocus()
    }
}
