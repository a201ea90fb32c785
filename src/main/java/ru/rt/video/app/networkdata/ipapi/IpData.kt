package ru.rt.video.app.networkdata.ipapi

import java.io.Serializable

/**
 * Answer of ip-api.com; its keys are single words, so the snake-case policy reads them as they are.
 */
data class IpData(
    val query: String?,
    val country: String?,
    val city: String?,
    val lat: Double?,
    val lon: Double?
) : Serializable
