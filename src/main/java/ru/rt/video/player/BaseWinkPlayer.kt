/*
 * Base for the app's ExoPlayer players, built as a SimpleExoPlayer from injected renderers, track
 * selector, load control and bandwidth meter on the current or main looper. Construction attaches
 * the optional audio focus controller, and release detaches it before the ExoPlayer teardown. It
 * holds mutable playback state: the last position, the URI and the bitrate. Volume changes fan out
 * to registered listeners, and the bitrate profile drives URI rewriting in appendProfile.
 * Subclasses implement loadContent for a ContentInfo.
 */
package ru.rt.video.player

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.hls.MHlsManifest
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Util
import com.quadenex.viewrightplayer2.services.Bitrate
import com.quadenex.viewrightplayer2.services.DefaultBitrate
import com.quadenex.viewrightplayer2.util.IVolumeChangeListener

import java.util.ArrayList

import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.utils.audiofocus.IAudioFocusController

abstract class BaseWinkPlayer(
    context: Context,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector,
    loadControl: LoadControl,
    bandwidthMeter: BandwidthMeter,
    private val audioFocusController: IAudioFocusController?,
    protected val drmSessionManager: DrmSessionManager?
) : SimpleExoPlayer(
    SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setBandwidthMeter(bandwidthMeter)
        .setLooper(Util.getCurrentOrMainLooper())
) {

    var lastPosition: Long = 0

    var uri: Uri? = null

    /**
     * This is a plain ArrayList, so adding or removing a listener from inside onVolumeChanged
     * makes setVolume's iteration throw ConcurrentModificationException.
     */
    val volumeChangeListeners = ArrayList<IVolumeChangeListener>()

    var bitrate: Bitrate = DefaultBitrate()

    init {
        audioFocusController?.attach(this)
    }

    override fun release() {
        audioFocusController?.detach()
        super.release()
    }

    override fun setVolume(value: Float) {
        // Listeners get the same value only after ExoPlayer has applied it.
        super.setVolume(value)
        volumeChangeListeners.forEach {
            it.onVolumeChanged(value)
        }
    }

    // Replaces the "profile" query parameter with the current bitrate profile, if any
    fun appendProfile(uri: Uri): Uri {
        val builder = uri.buildUpon()
        // The whole query is cleared and then rebuilt without profile, so at most one profile
        // value remains. Each name is re-added once with its first value, so repeated parameters
        // collapse. For example, ?a=1&profile=x with profile "hd" gives ?a=1&profile=hd, and with
        // an empty profile gives ?a=1.
        builder.clearQuery()

        val queryNames = uri.queryParameterNames
        for (name in queryNames) {
            if (name == "profile") continue
            builder.appendQueryParameter(name, uri.getQueryParameter(name))
        }
        if (!bitrate.profile.isEmpty()) {
            builder.appendQueryParameter("profile", bitrate.profile)
        }

        return builder.build()
    }

    /**
     * Returns the media playlist base URI only when the current manifest is an MHlsManifest that
     * has one, and an empty string otherwise.
     */
    fun getManifestBaseUri(): String {
        val manifest = currentManifest
        if (manifest is MHlsManifest) {
            val baseUri = manifest.mediaPlaylist.baseUri
            if (baseUri != null) {
                return baseUri
            }
        }
        return ""
    }

    override fun toString(): String {
        return "WinkPlayer: contentPosition = $contentPosition, " +
                "currentPosition = $currentPosition, bufferedPosition = $bufferedPosition, " +
                "duration = $duration, playbackState = $playbackState, repeatMode = $repeatMode, " +
                "videoScalingMode = $videoScalingMode, rendererCount = $rendererCount, " +
                "playbackParameters = $playbackParameters, audioAttributes = $audioAttributes, " +
                "audioDecoderCounters = $audioDecoderCounters, " +
                "videoDecoderCounters = $videoDecoderCounters, videoFormat = $videoFormat"
    }

    abstract fun loadContent(contentInfo: ContentInfo, force: Boolean = false, restart: Boolean = false)

}
