/*
 * Content kinds that Gson reads and writes as the lowercase snake_case names in SerializedName.
 * BaseContentItem maps five of them to its fields and yields no item for the others.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class ContentType {
    @SerializedName("epg")
    EPG,

    @SerializedName("media_item")
    MEDIA_ITEM,

    @SerializedName("channel")
    CHANNEL,

    @SerializedName("service")
    SERVICE,

    @SerializedName("karaoke_item")
    KARAOKE_ITEM,

    @SerializedName("account")
    ACCOUNT,

    @SerializedName("refill_account")
    REFILL_ACCOUNT,

    @SerializedName("subscription")
    SUBSCRIPTION,

    @SerializedName("video")
    VIDEO
}
