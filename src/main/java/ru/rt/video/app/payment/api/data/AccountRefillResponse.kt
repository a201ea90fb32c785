/*
 * Carries the result of an account refill: order and ticket ids, status text, success flag, and an
 * optional push notification.
 */
package ru.rt.video.app.payment.api.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class AccountRefillResponse(
    val notification: PushMessage?,
    val orderId: String,
    val status: String,
    val success: Boolean,
    val ticketId: String
)
