/*
 * Success flag required by IServerResponseSuccessable plus a push notification, which may be null.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class NotificationResponse(
    override val success: Boolean,
    val notification: PushMessage?
) : IServerResponseSuccessable
