/*
 * Carries one Boolean flag named valid in an immutable value.
 */
package ru.rt.video.app.networkdata.data

data class ValidatePinCodeResponse(
    val valid: Boolean
)
