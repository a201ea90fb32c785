/*
 * Carries the order, request and ticket ids and the pay amount returned for a card addition, with
 * an optional push notification; it is Serializable.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable

import ru.rt.video.app.networkdata.data.push.PushMessage

data class AddBankCardResponse(
    val notification: PushMessage?,
    val orderId: String,
    val payAmount: Int,
    val reqId: String,
    val ticketId: String
) : Serializable
