/*
 * Playback options for prepare: autoplay, start position in milliseconds, repeat mode and bitrate.
 * JvmOverloads gives Java callers the default-argument constructors.
 */
package ru.rt.video.player.service

import com.quadenex.viewrightplayer2.services.Bitrate
import com.quadenex.viewrightplayer2.services.DefaultBitrate

data class PrepareParams @JvmOverloads constructor(
    val playWhenReady: Boolean = true,
    val startPosition: Long = 0,
    val repeatMode: RepeatMode = RepeatMode.NONE,
    val bitrate: Bitrate = DefaultBitrate()
) {

    enum class RepeatMode {
        INDEFINITE, NONE
    }
}
