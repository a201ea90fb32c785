/*
 * One session record: id, device type, platform, client IP, creation time.
 */
package ru.rt.video.app.networkdata.data

import java.util.Date

data class Session(
    val id: Int,
    val deviceType: String,
    val devicePlatform: String,
    val clientIp: String,
    val createdAt: Date
)
