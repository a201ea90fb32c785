/*
 * A ticket id with an optional status and an optional push notification, which defaults to null.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class TicketResponse(
    val status: TicketStatus?,
    val ticketId: String,
    val notification: PushMessage? = null,
)
