/*
 * Purchase result with success flag, order and ticket ids, status and an optional notification;
 * marked Serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

import ru.rt.video.app.networkdata.data.push.PushMessage

data class BuyContentResponse(
    val notification: PushMessage? = null,
    val orderId: String?,
    val status: TicketStatus?,
    val success: Boolean,
    val ticketId: String?
) : Serializable
