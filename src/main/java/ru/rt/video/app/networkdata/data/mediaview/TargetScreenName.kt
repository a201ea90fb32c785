/*
 * Names the screens a target can point to, with Gson mapping each lowercase JSON name to its
 * constant through SerializedName.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class TargetScreenName {
    @SerializedName("my")
    MY,

    @SerializedName("search")
    SEARCH,

    @SerializedName("multiscreen")
    MULTISCREEN,

    @SerializedName("services")
    SERVICES,

    @SerializedName("edit_pin_code")
    EDIT_PIN_CODE,

    @SerializedName("profiles")
    PROFILES,

    @SerializedName("payment_history")
    PAYMENT_HISTORY,

    @SerializedName("my_collection")
    MY_COLLECTION,

    @SerializedName("settings")
    SETTINGS,

    @SerializedName("account_summary")
    ACCOUNT_SUMMARY,

    @SerializedName("account_refill")
    ACCOUNT_REFILL,

    @SerializedName("watch_history")
    WATCH_HISTORY,

    /**
     * DEV and UNKNOWN have no SerializedName, so Gson matches them by their constant names; a
     * string matching no constant becomes null, not UNKNOWN.
     */
    DEV,
    UNKNOWN
}
