package ru.rt.video.app.push.api

import io.reactivex.Observable
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.utils.IInjectHelper

/**
 * Push settings and stored state. QA messages can be read as a snapshot or followed as a stream.
 */
interface IPushPrefs : IInjectHelper {
    fun getPushToken(): String?
    fun setPushToken(pushToken: String?)
    fun getSessionId(): String
    fun isNotificationsAllowed(): Boolean
    fun isAnalyticsEnabled(): Boolean

    fun addQaPushMessage(message: QaPushMessage?)
    fun observeQaPushMessages(): Observable<QaPushMessage>
    fun getQaPushMessages(): List<QaPushMessage>

    /**
     * Keeps the last push (event code, message id, display data) for later display.
     */
    fun storeNotification(eventCode: String, messageId: String, displayData: DisplayData)

    /**
     * Queues a reminder; false when the same (epg, target) pair is already stored.
     */
    fun addReminder(epg: Epg?, target: Target<*>?): Boolean
    /**
     * A token not yet sent to the server (empty once it has been).
     */
    fun setUntreatedPushToken(token: String?)
    fun isLoggedIn(): Boolean
}
