/*
 * Image orientation for push display data, read by Gson from portrait or landscape.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class ImageOrientation : Serializable {
    @SerializedName("portrait")
    PORTRAIT,

    @SerializedName("landscape")
    LANDSCAPE
}
