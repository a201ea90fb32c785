/*
 * Picks and builds a player from the path of a content URL. A path ending in .m3u8 (any case) gets
 * an HLS player, a path ending in manifest.mpd gets a DASH player with Widevine DRM, and anything
 * else throws NotSupportedContentTypeException. Both branches build a fresh bandwidth meter,
 * adaptive track selector, renderers factory and default load control on every call, so players
 * share no components. The DASH branch takes its license token from the injected DRM settings.
 */
package ru.rt.video.player

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.quadenex.viewrightplayer2.services.player.FixedDefaultRenderersFactory
import com.tordaria.zabava.ui.MainActivity

import ru.rt.video.player.dash.ConaxMediaDrmCallback
import ru.rt.video.player.dash.DashWinkPlayer
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.exception.NotSupportedContentTypeException
import ru.rt.video.player.hls.HlsWinkPlayer
import ru.rt.video.player.utils.ChineseDevicesHolder
import ru.rt.video.player.utils.audiofocus.IAudioFocusController

class WinkPlayerFactory(
    private val context: Context,
    private val chineseDevicesHolder: ChineseDevicesHolder?,
    private val audioFocusController: IAudioFocusController?,
    private val drmSettings: IDrmPlayerSettings
) : IWinkPlayerFactory {

    override fun create(contentInfo: ContentInfo): BaseWinkPlayer {
        val url = contentInfo.url
        val uri = Uri.parse(url)
        // A URL with no path yields an empty string, which ends in the unsupported-content
        // exception.
        val encodedPath = uri.encodedPath ?: ""
        return if (encodedPath.endsWith(".m3u8", true)) {
            // The same meter instance is passed twice to the player, which hands it to the adaptive
            // track selector.
            val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            val factory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(context, factory)
            // An empty list is passed in both cases
            val renderersFactory = FixedDefaultRenderersFactory(
                context,
                if (chineseDevicesHolder != null) emptyList() else emptyList()
            )
            val loadControl = DefaultLoadControl()
            // Falls back to a fixed agent string when MainActivity has none set.
            val userAgent = MainActivity.myUserAgent
                ?: "WINK/1.28.2 (AndroidTV/9) HlsWinkPlayer"
            HlsWinkPlayer(
                context,
                userAgent,
                renderersFactory,
                trackSelector,
                loadControl,
                bandwidthMeter,
                bandwidthMeter,
                audioFocusController
            )
        } else if (encodedPath.endsWith("manifest.mpd", true)) {
            // The DASH builder ignores contentInfo and relies only on injected settings.
            createDashPlayer()
        } else {
            throw NotSupportedContentTypeException("Not supported content type: $encodedPath (manifestUrl: $url)")
        }
    }

    @Throws(UnsupportedDrmException::class)
    fun createDashPlayer(): BaseWinkPlayer {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val factory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, factory)
        // An empty list is passed in both cases
        val renderersFactory = FixedDefaultRenderersFactory(
            context,
            if (chineseDevicesHolder != null) emptyList() else emptyList()
        )
        val loadControl = DefaultLoadControl()
        // The DASH player's fully qualified class name serves as the user agent for both the
        // player and the license callback.
        val userAgent = DashWinkPlayer::class.java.name
        // The token is read at build time and handed to the Conax license callback as a string.
        val buildLicenseToken = drmSettings.getDrmToken()
        val drmCallback = ConaxMediaDrmCallback(userAgent, buildLicenseToken)
        val uuid = C.WIDEVINE_UUID
        // Creating and then releasing a FrameworkMediaDrm probes Widevine support: newInstance
        // throws UnsupportedDrmException on devices without it, before any player is built.
        val mediaDrm = FrameworkMediaDrm.newInstance(uuid)
        mediaDrm.release()
        // The session manager uses ExoPlayer's default FrameworkMediaDrm provider for Widevine and
        // routes key requests through drmCallback.
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(drmCallback)
        return DashWinkPlayer(
            context,
            userAgent,
            renderersFactory,
            trackSelector,
            loadControl,
            bandwidthMeter,
            bandwidthMeter,
            audioFocusController,
            drmSessionManager,
            drmCallback,
            drmSettings
        )
    }

}
