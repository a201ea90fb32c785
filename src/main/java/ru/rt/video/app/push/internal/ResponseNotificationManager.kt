/*
 * Turns a server response push into a local broadcast. A message without an event code is dropped.
 * A DISPLAY message with a display payload becomes an intent built by PushNotificationManager and
 * sent through LocalBroadcastManager. For the other listed event types, the code only checks for a
 * missing payload.
 */
package ru.rt.video.app.push.internal

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.push.api.IResponseNotificationManager

import timber.log.Timber

class ResponseNotificationManager(
    private val localBroadcastManager: LocalBroadcastManager,
    private val pushNotificationManager: PushNotificationManager
) : IResponseNotificationManager {

    override fun sendResponse(message: PushMessage) {
        val eventCode = message.eventCode
        // A null event code stops all processing, whatever the event type.
        if (eventCode == null) {
            Timber.e("Event code is null or unknown type")
            return
        }

        when (message.eventType) {
            EventType.DISPLAY -> {
                val display = message.display
                if (display != null) {
                    val messageId = message.messageId ?: ""
                    pushNotificationManager
                        .createNotificationIntent(eventCode, messageId, display)
                        .run {
                            // sendBroadcast returns false when no registered receiver matches the
                            // intent, which is the case logged here.
                            if (!localBroadcastManager.sendBroadcast(this)) {
                                Timber.w("couldn't send a local broadcast in processing of a *response* notification, maybe app was backgrounded during our request to the server.")
                            }
                        }
                } else Timber.e("Display object for DISPLAY type is null")
            }
            // For this type and the next three, the branch only logs when the payload is null; a
            // present payload is not used here.
            EventType.PAYMENT_DETAILS ->
                message.paymentDetails ?: Timber.e("Payment details object for PAYMENT type is null")
            EventType.ACCOUNT_STATUS ->
                message.accountStatus ?: Timber.e("Account status object for ACCOUNT_STATUS type is null")
            EventType.SEARCH ->
                message.search ?: Timber.e("Search object for SEARCH type is null")
            EventType.TARGET ->
                message.target ?: Timber.e("Target object for TARGET type is null")
            else -> Unit
        }
    }
}
