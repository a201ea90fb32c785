/*
 * Serializable push payload in which every field defaults to null, so a message can be built or
 * parsed with any subset of its parts present.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

import ru.rt.video.app.networkdata.data.mediaview.Target

data class PushMessage(
    val eventCode: String? = null,
    val eventType: EventType? = null,
    val display: DisplayData? = null,
    val paymentDetails: PaymentDetails? = null,
    val accountStatus: PushAccountStatus? = null,
    val search: SearchQuery? = null,
    val notification: PopupNotification? = null,
    val target: Target<*>? = null,
    val item: Item? = null,
    val messageId: String? = null,
    val services: List<Int>? = null,
) : Serializable
