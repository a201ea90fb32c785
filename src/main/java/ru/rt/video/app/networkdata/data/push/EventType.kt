/*
 * Kinds of push event, each bound by Gson to a lowercase JSON name and kept Serializable so it can
 * travel with the push data.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class EventType : Serializable {
    @SerializedName("display")
    DISPLAY,

    @SerializedName("payment_details")
    PAYMENT_DETAILS,

    @SerializedName("account_status")
    ACCOUNT_STATUS,

    @SerializedName("search")
    SEARCH,

    @SerializedName("target")
    TARGET,

    @SerializedName("item")
    ITEM,

    @SerializedName("services")
    SERVICES
}
