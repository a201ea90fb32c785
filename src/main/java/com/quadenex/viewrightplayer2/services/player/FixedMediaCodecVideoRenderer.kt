package com.quadenex.viewrightplayer2.services.player

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * Video renderer that applies ExoPlayer's set-output-surface workaround also to the decoders named
 * in [codecNames] (devices whose decoders break when the surface changes).
 */
class FixedMediaCodecVideoRenderer(
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener?,
    maxDroppedFramesToNotify: Int,
    private val codecNames: List<String>
) : MediaCodecVideoRenderer(
    context,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify
) {
    override fun codecNeedsSetOutputSurfaceWorkaround(name: String): Boolean =
        codecNames.contains(name) || super.codecNeedsSetOutputSurfaceWorkaround(name)
}
