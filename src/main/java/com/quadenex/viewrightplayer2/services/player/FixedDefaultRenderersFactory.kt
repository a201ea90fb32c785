/*
 * Builds the video renderers for an ExoPlayer DefaultRenderersFactory, starting with a
 * FixedMediaCodecVideoRenderer that is given the codecNames list passed to the constructor. When
 * the extension renderer mode is not off, the VP9 extension renderer is then loaded by reflection
 * and placed before or after that renderer, depending on the mode. A missing extension class is
 * ignored, and any other failure while creating it is rethrown as a RuntimeException.
 */
package com.quadenex.viewrightplayer2.services.player

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener

class FixedDefaultRenderersFactory(
    context: Context,
    private val codecNames: List<String>
) : DefaultRenderersFactory(context) {

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // The mediaCodecSelector and enableDecoderFallback arguments are not used: this renderer
        // always gets MediaCodecSelector.DEFAULT.
        out.add(
            FixedMediaCodecVideoRenderer(
                context,
                MediaCodecSelector
                    .DEFAULT,
                allowedVideoJoiningTimeMs,
                eventHandler,
                eventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
                codecNames
            )
        )
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) {
            return
        }
        // Under PREFER the index moves back by one, so the extension renderer goes ahead of the
        // renderer just added; otherwise it goes at the end. For example, if out held only that
        // renderer, its size is 1, which becomes index 0 under PREFER.
        var extensionRendererIndex = out.size
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
            extensionRendererIndex--
        }

        try {
            // Reflection lets the factory run without the VP9 extension on the classpath. The
            // constructor lookup must match these five parameter types exactly, or the lookup
            // throws and the general catch rethrows it.
            val clazz = Class.forName("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer")
            val constructor = clazz
                .getConstructor(
                    Boolean::class.java,
                    Long::class.java,
                    Handler::class.java,
                    VideoRendererEventListener::class.java,
                    Int::class.java
                )
            val renderer = constructor.newInstance(
                true,
                allowedVideoJoiningTimeMs,
                eventHandler,
                eventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
            ) as Renderer
            out.add(extensionRendererIndex, renderer)
        } catch (e: ClassNotFoundException) {
            // The VP9 extension is not available.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RuntimeException("Error instantiating VP9 extension", e)
        }
    }

}
