/*
 * Media block kinds read from lowercase JSON names; EPG_BLOCK maps to "epg_block". Without
 * @SerializedName, Gson would expect the uppercase constant names.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class MediaBlockType {
    @SerializedName("promo")
    PROMO,
    @SerializedName("static")
    STATIC,
    @SerializedName("content")
    CONTENT,
    @SerializedName("tabs")
    TABS,
    @SerializedName("service")
    SERVICE,
    @SerializedName("carousel")
    CAROUSEL,
    @SerializedName("epg_block")
    EPG_BLOCK,
    @SerializedName("channels")
    CHANNELS
}
