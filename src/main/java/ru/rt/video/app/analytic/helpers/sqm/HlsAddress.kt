/*
 * Pairs the HLS master and media playlist addresses; either one may be null when it is unknown.
 */
package ru.rt.video.app.analytic.helpers.sqm

import com.google.gson.annotations.SerializedName

data class HlsAddress(
    @SerializedName("hls_master_playlist")
    val hlsMasterPlaylist: String?,
    @SerializedName("hls_media_playlist")
    val hlsMediaPlaylist: String?
)
