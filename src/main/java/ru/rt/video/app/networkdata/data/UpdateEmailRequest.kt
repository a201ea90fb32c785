/*
 * Body for changing the account email, sent with the password; code may be null.
 */
package ru.rt.video.app.networkdata.data

data class UpdateEmailRequest(
    val code: String?,
    val email: String,
    val password: String
)
