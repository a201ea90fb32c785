/*
 * Holds the new and old PIN strings for a PIN change.
 */
package ru.rt.video.app.networkdata.data

data class ChangePinCodeParams(
    val newPin: String,
    val oldPin: String
)
