package ru.rt.video.app.analytic.helpers.sqm

import com.google.gson.annotations.SerializedName

/**
 * Describes device hardware by manufacturer, model name and platform strings, each nullable and
 * mapped by Gson to snake_case keys.
 */
data class HwInfo(
    @SerializedName("manufacturer")
    val manufacturer: String?,
    @SerializedName("model_name")
    val modelName: String?,
    @SerializedName("platform")
    val platform: String?
)
