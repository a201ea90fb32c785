package ru.rt.video.app.payment.api.data

import java.io.Serializable

/**
 * The bank gateway's card check for a binding order.
 * @property authPay заказ привязки и его сумма
 * @property cardCvc CVV/CVC код карты
 * @property cardExpMonth месяц окончания действия карты
 * @property cardExpYear год окончания действия карты
 * @property cardHolder держатель карты
 * @property cardNumber номер карты
 * @property reqId номер запроса
 * @property reqType тип запроса
 */
data class BankCardValidationRequest(
    val authPay: AuthPayData,
    val cardCvc: String,
    val cardExpMonth: Int,
    val cardExpYear: Int,
    val cardHolder: String,
    val cardNumber: String,
    val reqId: String,
    val reqType: String = "registerCard"
) : Serializable
