/*
 * A playable asset; getAvailableContentAssets keeps only those with isPurchased set.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Asset(
    val id: Int,
    val url: String?,
    val streamUrl: String,
    val quality: VodQuality?,
    val isPurchased: Boolean
) : Serializable
