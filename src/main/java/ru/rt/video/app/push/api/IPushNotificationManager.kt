package ru.rt.video.app.push.api

import android.content.Intent
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.PushMessage

/**
 * Callers get an Intent back from createNotificationIntent and decide themselves when to fire it.
 */
interface IPushNotificationManager {
    fun showNotification(message: PushMessage)
    /**
     * Builds the display intent from the event code, message id and display data.
     */
    fun createNotificationIntent(eventCode: String, messageId: String, displayData: DisplayData): Intent
}
