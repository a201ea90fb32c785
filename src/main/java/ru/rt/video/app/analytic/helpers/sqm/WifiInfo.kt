package ru.rt.video.app.analytic.helpers.sqm

import com.google.gson.annotations.SerializedName

/**
 * Holds the Wi-Fi network name, which may be null, and a non-null frequency, serialized by Gson.
 */
data class WifiInfo(
    @SerializedName("wifi_ssid")
    val wifiSSID: String?,
    @SerializedName("wifi_frequency")
    val wifiFrequency: Int
)
