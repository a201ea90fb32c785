/*
 * Groups a SendEmailAction, a code and an email into one immutable value.
 */
package ru.rt.video.app.networkdata.data

data class ValidateEmailRequest(
    val action: SendEmailAction,
    val code: String,
    val email: String
)
