/*
 * Three banner sizes, each read from a lowercase JSON name.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class BannerSize {
    @SerializedName("large")
    LARGE, @SerializedName("medium")
    MEDIUM, @SerializedName("small")
    SMALL;
}
