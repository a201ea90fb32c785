/*
 * Groups app version, device model, OS version and platform for a startup request.
 */
package ru.rt.video.app.networkdata.data

data class StartupRequest(
    val appVersion: String,
    val model: String,
    val osVersion: String,
    val platform: String
)
