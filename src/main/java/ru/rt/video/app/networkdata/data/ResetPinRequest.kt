/*
 * Carries the password string sent along with a PIN reset request.
 */
package ru.rt.video.app.networkdata.data

data class ResetPinRequest(val password: String)
