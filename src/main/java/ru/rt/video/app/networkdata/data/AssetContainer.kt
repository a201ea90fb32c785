package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class AssetContainer(
    val contentAssets: ArrayList<Asset>?,
    val previewAssets: List<Asset>?
) : Serializable

/** The purchased content assets, or none for a null container. */
fun getAvailableContentAssets(assets: AssetContainer?): List<Asset> =
    assets?.contentAssets?.filter { it.isPurchased } ?: emptyList()
