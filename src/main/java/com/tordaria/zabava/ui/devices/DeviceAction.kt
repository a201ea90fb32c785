/*
 * A Serializable value for one device card: its identifiers and labels, an optional type and icon,
 * and whether it is active.
 */
package com.tordaria.zabava.ui.devices

import java.io.Serializable

import ru.rt.video.app.networkdata.data.DeviceType

data class DeviceAction(
    val uid: String,
    val terminalName: String,
    val title: String,
    val deviceType: DeviceType?,
    val deviceTypeIcon: String?,
    val isActive: Boolean
) : Serializable {

    val isNonStbDevice: Boolean
        get() = deviceType != DeviceType.OTTSTB && deviceType != DeviceType.STB

}
