/*
 * Status of a business account, read by Gson from the lowercase values active and blocked.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class B2BAccountStatus {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("blocked")
    BLOCKED
}
