/*
 * Describes one playable item: its stream URL, plus the identifiers and consumption mode sent when
 * requesting its DRM token.
 */
package ru.rt.video.player.data

import android.graphics.Bitmap

data class ContentInfo (
    val url: String,
    val contentType: String?,
    val contentId: Int,
    val assetId: Int? = null,
    val consumptionMode:String = "STREAMING",
    val title: String? = null,
    val art:Bitmap? = null
)
