package ru.rt.video.app.networkdata.data

/**
 * Соответствует [SendEmailAction]
 */
data class SendEmailCodeRequest(
        val action: SendEmailAction,
        val email: String
)
