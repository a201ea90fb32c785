/*
 * Wraps a Banner; item and images both read through to it.
 */
package ru.rt.video.app.networkdata.data.mediaview

class MediaBlockBannerItem(val banner: Banner) : MediaBlockBaseItem<Banner>() {

    override val images: List<String>
        get() = banner.images

    override val item: Banner
        get() = banner
}
