/*
 * HLS player built on the shared base player: each load turns the content URL into an HLS media
 * source and passes it to the base class's prepare. A default data source factory wraps an HTTP
 * factory that carries the user agent and transfer listener. That factory feeds the HLS data
 * source factory, which the HLS media source factory uses to fetch playlists and segments.
 */
package ru.rt.video.player.hls

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.MHlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache


import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.utils.audiofocus.IAudioFocusController

class HlsWinkPlayer(
    private val context: Context,
    private val userAgent: String,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector,
    loadControl: LoadControl,
    private val transferListener: TransferListener,
    bandwidthMeter: BandwidthMeter,
    audioFocusController: IAudioFocusController?
) : BaseWinkPlayer(
    context,
    renderersFactory,
    trackSelector,
    loadControl,
    bandwidthMeter,
    audioFocusController,
    null
) {

    private var cache: Cache? = null

    override fun loadContent(contentInfo: ContentInfo, resetPosition: Boolean, stayIdle: Boolean) {
        cache?.release()
        cache = null

        val contentUri = Uri.parse(contentInfo.url)
        // The source is built from the URI returned by appendProfile, not from the raw content
        // URL; the non-null assertion below depends on this assignment.
        this.uri = appendProfile(contentUri)

        // HTTP connects and reads time out after 8000 ms, and redirects between http and https are
        // not followed; the outer factory also serves non-HTTP URIs such as local files.
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            transferListener,
            DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(transferListener)
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(false)
        )

        val cacheDataSourceFactory = DefaultHlsDataSourceFactory(dataSourceFactory)

        val source = MHlsMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(uri!!)

        // The reset and idle flags pass through unchanged, and the base class sets up playback.
        prepare(source, resetPosition, stayIdle)
    }

    override fun release() {
        cache?.release()
        super.release()
    }
}
