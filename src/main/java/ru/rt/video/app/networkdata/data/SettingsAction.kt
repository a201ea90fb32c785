/*
 * Account settings actions exchanged as JSON; Gson writes each constant as its SerializedName
 * string, so renaming a Kotlin constant leaves the value sent in JSON unchanged.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class SettingsAction {
    @SerializedName("reset_password")
    RESET_PASSWORD,

    @SerializedName("change_name")
    CHANGE_PASSWORD,

    @SerializedName("change_email")
    CHANGE_EMAIL,

    @SerializedName("delete_email")
    DELETE_EMAIL,

    @SerializedName("add_email")
    ADD_EMAIL,

    @SerializedName("add_phone")
    ADD_PHONE,

    @SerializedName("change_phone")
    CHANGE_PHONE,

    @SerializedName("delete_phone")
    DELETE_PHONE
}
