/*
 * Popup kinds that Gson matches from lowercase JSON names through their SerializedName
 * annotations.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class PopupType : Serializable {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("message")
    MESSAGE,

    @SerializedName("warning")
    WARNING
}
