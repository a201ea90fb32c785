/*
 * Plays DASH content with DRM tied to each piece of content. loadContent builds the stream URI and
 * gives the shared ConaxMediaDrmCallback a new TokenProvider bound to this ContentInfo. It then
 * prepares a DashMediaSource that loads segments and the manifest over HTTP with the configured
 * user agent. Because the provider is replaced on every load, license requests issued after a load
 * fetch tokens for the latest content.
 */
package ru.rt.video.player.dash

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.IDrmPlayerSettings
import ru.rt.video.player.dash.token.TokenProvider
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.utils.audiofocus.IAudioFocusController

import timber.log.Timber

internal class DashWinkPlayer(
    context: Context,
    val userAgent: String?,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector,
    loadControl: LoadControl,
    val transferListener: TransferListener?,
    bandwidthMeter: BandwidthMeter,
    audioFocusController: IAudioFocusController?,
    drmSessionManager: DrmSessionManager,
    val drmCallback: ConaxMediaDrmCallback?,
    private val drmSettings: IDrmPlayerSettings
) : BaseWinkPlayer(context, renderersFactory, trackSelector, loadControl, bandwidthMeter, audioFocusController, drmSessionManager) {

    override fun loadContent(contentInfo: ContentInfo, playWhenReady: Boolean, resetPosition: Boolean) {
        Timber.d(contentInfo.url)
        // The URI returned by appendProfile is kept in uri and reused below for the media item.
        uri = appendProfile(Uri.parse(contentInfo.url))
        // When drmCallback is null, no provider is set and the media is still prepared.
        drmCallback?.tokenProvider = TokenProvider(contentInfo, drmSettings)
        // Only segment loads report to transferListener; the manifest factory on the next line has
        // no listener.
        val dashChunkSourceFactory = DefaultDashChunkSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(transferListener))
        val manifestDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        val mediaSource = DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory)
                .setDrmSessionManagerProvider { drmSessionManager!! }
                .createMediaSource(MediaItem.fromUri(uri!!))
        prepare(mediaSource, playWhenReady, resetPosition)
    }

}
