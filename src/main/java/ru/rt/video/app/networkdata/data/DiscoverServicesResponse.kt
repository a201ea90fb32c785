/*
 * Holds the API, image and spy server URLs, which Gson fills from the api_url, img_url and spy_url
 * JSON keys.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DiscoverServicesResponse(
    @SerializedName("api_url")
    val apiServerUrl: String,
    @SerializedName("img_url")
    val imgServerUrl: String,
    @SerializedName("spy_url")
    val spyServerUrl: String
) : Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
