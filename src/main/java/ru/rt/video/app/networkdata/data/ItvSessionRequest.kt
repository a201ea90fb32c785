/*
 * Wraps one device identifier string as an immutable request value.
 */
package ru.rt.video.app.networkdata.data

data class ItvSessionRequest(val deviceUid: String)
