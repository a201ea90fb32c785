package ru.rt.video.app.payment.api.data

import java.io.Serializable
import java.util.Date

/**
 * @property reqStatus статус обработки запроса
 * @property payId номер платежа
 * @property reqTime время запроса
 * @property payStatus статус оплаты
 * @property reqUserMsg сообщение для пользователя
 * @property reqNote сообщение об ошибке
 */
data class CreatePaymentResponse(
    val reqStatus: Int,
    val payId: String,
    val reqTime: Date,
    val payStatus: Int,
    val reqUserMsg: String?,
    val reqNote: String?
) : Serializable
