/*
 * A serializable PIN paired with the time it was remembered, in milliseconds, which defaults to
 * the creation time.
 */
package ru.rt.video.app.pincode.api.data

import java.io.Serializable
import java.util.Calendar

data class PinData(val pin: String, val timeWhenRemembered: Long = Calendar.getInstance().timeInMillis) : Serializable
