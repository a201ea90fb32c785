/*
 * Five quality labels, each with a title that matches the name Gson reads and writes for it.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class VodQuality(val title: String) {

    @SerializedName("SD")
    QUALITY_SD("SD"),

    @SerializedName("HD")
    QUALITY_HD("HD"),

    /**
     * Gson matches this name exactly, including the space, so a JSON value of "FullHD" would not
     * map here.
     */
    @SerializedName("Full HD")
    QUALITY_FULL_HD("Full HD"),

    @SerializedName("4K")
    QUALITY_4K("4K"),

    @SerializedName("3D")
    QUALITY_3D("3D")
}
