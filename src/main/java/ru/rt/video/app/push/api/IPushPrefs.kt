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
    var pushToken: String?
    fun getDeviceId(): String
    fun isPushEnabled(): Boolean
    fun isAnalyticsEnabled(): Boolean

    fun addQaPushMessage(message: QaPushMessage?)
    fun observeQaPushMessages(): Observable<QaPushMessage>
    fun getQaPushMessages(): List<QaPushMessage>

    /**
     * Keeps the last push (event code, message id, display data) for later display.
     */
    fun storeNotification(eventCode: String, messageId: String, displayData: DisplayData)

    fun addReminderToQueue(epg: Epg?, target: Target<*>?): Boolean
    /**
     * Stores the token that is not yet synced; "" once it is.
     */
    fun clearPushMessage(link: String?)

    /**
     * The logged-in flag, the one IProfilePrefs.setAutoPlay writes.
     */
    fun isAutoPlay(): Boolean
}
