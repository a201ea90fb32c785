/*
 * Wraps a single pin code string in an immutable value.
 */
package ru.rt.video.app.networkdata.data

data class ValidatePinCodeParams(
    val pinCode: String
)
