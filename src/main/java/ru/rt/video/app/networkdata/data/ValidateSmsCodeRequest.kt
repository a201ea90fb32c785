/*
 * Groups a SendSmsAction, a code and a phone into one immutable value.
 */
package ru.rt.video.app.networkdata.data

data class ValidateSmsCodeRequest(
    val action: SendSmsAction,
    val code: String,
    val phone: String
)
