/*
 * Account status in push data, read by Gson from the strings ACTIVE or BLOCKED.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class AccountStatus : Serializable {
    @SerializedName("ACTIVE")
    ACTIVE,

    @SerializedName("BLOCKED")
    BLOCKED
}
