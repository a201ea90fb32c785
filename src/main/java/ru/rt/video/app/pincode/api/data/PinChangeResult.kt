/*
 * The result of a PIN change; pinCode is empty unless one is supplied.
 */
package ru.rt.video.app.pincode.api.data

data class PinChangeResult(val wasPinChanged: Boolean, val pinCode: String = "")
