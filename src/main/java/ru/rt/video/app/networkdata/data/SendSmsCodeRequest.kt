package ru.rt.video.app.networkdata.data

/**
 * Соответствует [SendSmsAction]
 */
data class SendSmsCodeRequest(
        val phone: String,
        val action: SendSmsAction,
)
