/*
 * Bundles a list of devices with their DevicesLimit counts.
 */
package ru.rt.video.app.networkdata.data

data class DevicesListResponse(
        val devices: List<Device>,
        val limit: DevicesLimit
)
