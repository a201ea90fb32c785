/*
 * Carries the single device uid string from a server response.
 */
package ru.rt.video.app.networkdata.data

data class DeviceResponse(val uid: String)
