/*
 * Body for changing the phone number, sent with the password; code may be null.
 */
package ru.rt.video.app.networkdata.data

data class UpdatePhoneRequest(
    val code: String?,
    val password: String,
    val phone: String
)
