/*
 * Popup sound option, and DEFAULT, read by Gson from "default", is its only value.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class SoundType : Serializable {
    @SerializedName("default")
    DEFAULT
}
