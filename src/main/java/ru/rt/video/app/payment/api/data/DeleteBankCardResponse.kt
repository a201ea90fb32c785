package ru.rt.video.app.payment.api.data

import ru.rt.video.app.networkdata.data.push.PushMessage

/**
 * @property success true, если карта была удалена
 * @property notification сообщение
 */
data class DeleteBankCardResponse(
    val notification: PushMessage?,
    val success: Boolean
)
