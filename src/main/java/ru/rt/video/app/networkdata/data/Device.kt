/*
 * A registered device with a numeric id, a uid string, a terminal name, and an optional title,
 * type and icon.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Device(
    val id: Int,
    val uid: String,
    val terminalName: String,
    val title: String?,
    val deviceType: DeviceType?,
    val deviceTypeIcon: String?
) : Serializable
