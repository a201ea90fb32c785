/*
 * Result of cancelling a subscription: success flag and an optional notification.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class CancelSubscriptionResponse(
    val success: Boolean,
    val notification: PushMessage?
)
