/*
 * Display mode of a push, panel or popup, matched by Gson from lowercase names.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class PushDisplayType : Serializable {
    @SerializedName("panel")
    PANEL,

    @SerializedName("popup")
    POPUP
}
