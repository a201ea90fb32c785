/*
 * Receives Firebase Cloud Messaging pushes and token updates. Each incoming message is first
 * stored as a QaPushMessage when debug, QA or analytics mode allows it. It is then converted into
 * a PushMessage, either from the data map through Gson or from the notification title and body,
 * and passed to PushNotificationManager to be shown. New tokens are forwarded or cleared depending
 * on the same isAutoPlay preference that gates messages. The lateinit fields are filled in
 * onCreate, which must run before either callback uses them.
 */
package ru.rt.video.app.push.service

import android.util.Log

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import dagger.Lazy

import java.util.Date

import javax.inject.Inject

import me.vponomarenko.injectionmanager.support.CompatInjectionManager

import ru.rt.video.app.networkdata.data.push.PopupNotification
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.push.api.qa.QaPushMessage
import ru.rt.video.app.push.di.PushComponent
import ru.rt.video.app.push.internal.PushNotificationManager
import ru.rt.video.app.utils.IConfigProvider

import timber.log.Timber

class MessagingService : FirebaseMessagingService() {

    /**
     * Wrapped in Lazy, so the interactor is only obtained on the first get() call in onNewToken.
     */
    @Inject
    lateinit var firebaseInteractor: Lazy<IFirebaseCloudMessagingInteractor>

    @Inject
    lateinit var preferences: IPushPrefs

    @Inject
    lateinit var configProvider: IConfigProvider

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var pushNotificationManager: PushNotificationManager


    override fun onMessageReceived(message: RemoteMessage) {
        //if user isn't logged in then don't react to this notification
        if (!preferences.isAutoPlay()) return

        val messageId = message.messageId
        val receivingTime = getCompatMessageTime(message)

        val remoteNotification = message.notification
        // The QA record copies the data map and stores an empty string for a missing title or
        // body.
        val pushMessage = QaPushMessage(
            messageId = messageId,
            date = Date(receivingTime),
            data = HashMap(message.data),
            notification = HashMap(mapOf(
                NOTIFICATION_TITLE to remoteNotification?.title.orEmpty(),
                NOTIFICATION_BODY to remoteNotification?.body.orEmpty()
            )),
            priority = getCompatMessagePriority(message)
        )
        Timber.d("Push received: $pushMessage")

        if (configProvider.isDebug() || configProvider.isQa() || preferences.isAnalyticsEnabled()) {
            preferences.addQaPushMessage(pushMessage)
        }

        try {
            // A non-empty data map takes precedence over the notification block; when both are
            // absent, nothing is shown.
            val pushMessage = when {
                message.data.isNotEmpty() ->
                    gson.fromJson(message.data.toJsonTree(), PushMessage::class.java)

                remoteNotification != null ->
                    PushMessage(notification = PopupNotification(remoteNotification.body, null, remoteNotification.title))

                else -> null
            } ?: return

            pushNotificationManager.showNotification(pushMessage)
        } catch (e: Exception) {
            Timber.e(e, "Error while parsing push message. Data = ${message.data}")
        }
    }

    override fun onNewToken(pushToken: String) {
        Timber.d("onNewToken $pushToken")
        // The token is forwarded only under the same isAutoPlay check that gates incoming
        // messages; otherwise clearPushMessage is called with it.
        if (preferences.isAutoPlay()) {
            firebaseInteractor.get().onTokenReceived(pushToken)
        } else {
            preferences.clearPushMessage(pushToken)
        }
        // The AppsFlyer uninstall token is updated on every token change, regardless of the
        // preference.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, pushToken)
    }

    override fun onCreate() {
        super.onCreate()
        CompatInjectionManager.findComponent<PushComponent>().inject(this)
    }

    /**
     * Each value is parsed as JSON so nested payloads keep their structure: "5" becomes a number
     * and "{\"a\":1}" becomes an object. A value the parser rejects is kept as a plain string
     * primitive, or as JSON null when it is null.
     */
    private fun Map<String, String>.toJsonTree(): JsonElement {
        val transformedData = JsonObject()
        val jsonParser = JsonParser()

        entries.forEach { (key, value) ->
            try {
                transformedData.add(key, jsonParser.parse(value))
            } catch (e: Exception) {
                transformedData.add(key, if (value != null) {
                    JsonPrimitive(value)
                } else {
                    JsonNull.INSTANCE
                })
            }
        }

        return transformedData
    }

    /**
     * Reads google.sent_time from the intent extras as a Long or a numeric String; anything else
     * yields 0, which becomes the epoch Date in the QA record.
     */
    private fun getCompatMessageTime(message: RemoteMessage) = message.toIntent().extras!!.run {
        val sentTimeValue = get("google.sent_time")
        when (sentTimeValue) {
            is Long -> sentTimeValue
            is String -> try {
                sentTimeValue.toLong()
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Invalid sent time: $sentTimeValue")
                0L
            }
            else -> 0L
        }
    }

    // 1 - high, 2 - normal (also when the priority was reduced), 0 - unknown
    private fun getCompatMessagePriority(message: RemoteMessage) = message.toIntent().extras!!.run {
        // Delivered priority comes first. If it is absent and google.priority_reduced is "1", the
        // value is forced to normal; otherwise google.priority is used. Example: no delivered
        // value, reduced "1" and original "high" give "normal", so the result is 2.
        val priorityValue = getString("google.delivered_priority") ?:
                (PRIORITY_NORMAL.takeIf { "1" == getString("google.priority_reduced") }
                    ?: getString("google.priority"))

        when (priorityValue) {
            "high" -> 1
            "normal" -> 2
            else -> 0
        }
    }

    companion object {
        private const val NOTIFICATION_TITLE = "notificationTitle"
        private const val NOTIFICATION_BODY = "notificationBody"

        private const val PRIORITY_NORMAL = "normal"
    }
}
