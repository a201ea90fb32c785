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
     * All three arguments may be null, so implementations must build an Intent without them.
     */
    fun createNotificationIntent(title: String?, body: String?, displayData: DisplayData?): Intent
}
