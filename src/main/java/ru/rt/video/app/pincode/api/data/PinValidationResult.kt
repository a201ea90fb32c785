/*
 * The validation outcome of a PIN, returned with a PIN code string.
 */
package ru.rt.video.app.pincode.api.data

data class PinValidationResult(val wasPinValidated: Boolean, val pinCode: String)
