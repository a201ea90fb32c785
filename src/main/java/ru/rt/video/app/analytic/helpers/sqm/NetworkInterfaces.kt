package ru.rt.video.app.analytic.helpers.sqm

import com.google.gson.annotations.SerializedName

/**
 * Describes one network interface; callers must pass the name, while status, IPv4, IPv6 and
 * gateway default to null when omitted.
 */
data class NetworkInterfaces(
    @SerializedName("name")
    val name: String?,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("ip_v4")
    val ipv4: String? = null,
    @SerializedName("ip_v6")
    val ipv6: String? = null,
    @SerializedName("gateway")
    val gateway: String? = null
)
