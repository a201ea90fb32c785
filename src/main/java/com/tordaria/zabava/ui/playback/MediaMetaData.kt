/*
 * Holds the mutable description of one playable item: its asset, titles, artwork and neighbouring
 * episodes. When the asset url is null, requireUrl only logs a warning and still returns null, so
 * callers must handle null.
 */
package com.tordaria.zabava.ui.playback

import ru.rt.video.app.networkdata.data.Asset
import timber.log.Timber

data class MediaMetaData(
        var id: Int,
        var asset: Asset,
        var mediaTitle: String? = null,
        var mediaSubTitle: String? = null,
        var artPath: String? = null,
        var hasMoreAssets: Boolean = false,
        var isSerial: Boolean = false,
        var nextEpisodeId: Int? = null,
        var prevEpisodeId: Int? = null
) {
    fun requireUrl(): String? {
        return asset.url ?: run {
            Timber.w("Url can't be null, asset = $asset")
            asset.url
        }
    }
}
