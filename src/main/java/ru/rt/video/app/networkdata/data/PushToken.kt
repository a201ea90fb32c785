/*
 * Wraps a single push token string in an immutable value holder.
 */
package ru.rt.video.app.networkdata.data

data class PushToken(val token: String)
