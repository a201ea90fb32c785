package ru.rt.video.app.payment.api.data

import java.io.Serializable

/**
 * @property orderId номер заказа
 * @property cardCvc CVV/CVC код карты
 * @property cardExpMonth месяц окончания действия карты
 * @property cardExpYear год окончания действия карты
 * @property cardHolder держатель карты
 * @property cardNumber номер карты
 * @property payAmount сумма к оплате
 * @property payTime время операции оплаты
 * @property reqTime  время запроса
 * @property reqType тип запроса
 * @property payCurrId валюта оплаты
 * @property delay Признак вызова метода confirmPayment
 * @property confirm требует верификации карты
 */
data class CreatePaymentRequest(
    val reqType: String = "createPayment",
    val orderId: String,
    val cardCvc: String,
    val cardExpMonth: Int,
    val cardExpYear: Int,
    val cardHolder: String,
    val cardNumber: String,
    val payAmount: Int,
    val payCurrId: String = "RUB",
    val payTime: String,
    val reqTime: String,
    val delay: Int = 1,
    val confirm: Int = 0
) : Serializable
