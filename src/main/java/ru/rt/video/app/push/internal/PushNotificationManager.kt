/*
 * Turns incoming push messages into app-side events, local broadcasts and system notifications.
 * showNotification reads the event code, fires background handlers on PushEventHandler, then
 * dispatches on the message's event type. Display messages are packed into an intent by
 * createNotificationIntent, which builds on createEventIntent. That intent is first offered as a
 * local broadcast and only becomes a status-bar notification through showPopupNotification if no
 * receiver takes it. Notification ids come from a counter shared by every instance, and the
 * notification channel is created once at construction.
 */
package ru.rt.video.app.push.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.ImageOrientation
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PopupNotification
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.push.R
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.utils.IResourceResolver
import timber.log.Timber

/**
 * notificationManager is a plain constructor parameter, not a property, so it is only usable in
 * init; showPopupNotification fetches its own NotificationManager from the context.
 */
class PushNotificationManager(
    notificationManager: NotificationManager,
    private val resourceResolver: IResourceResolver,
    private val context: Context,
    private val pushPrefs: IPushPrefs,
    private val localBroadcastManager: LocalBroadcastManager,
    private val pushEventHandler: PushEventHandler,
    private val pushNotificationCreator: PushNotificationCreator,
    private val packageManager: PackageManager,
    private val applicationInfo: ApplicationInfo
) : IPushNotificationManager {

    companion object {
        const val PURCHASE_PUSH_REQUEST_CODE = 1000
        /**
         * Lives in the companion, so every instance draws from one sequence; getAndIncrement hands
         * each posted notification a fresh id, so new notifications never replace earlier ones.
         */
        private val notificationIdCounter = AtomicInteger(1024)
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel("wink_push_channel_id") == null) {
            val mChannel = NotificationChannel(
                "wink_push_channel_id",
                resourceResolver.getString(R.string.push_notifications_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.lightColor = Color.GREEN
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun showNotification(pushMessage: PushMessage) {
        val eventCode = pushMessage.eventCode
        // With no event code there is nothing to dispatch. The popup is shown without an intent
        // and without forcing, so it appears only when pushes are enabled and then opens the app's
        // launch activity.
        if (eventCode == null) {
            pushMessage.notification?.apply {
                showPopupNotification(eventCode, this, false, null)
            }
            return
        }

        // Profile and offer changes are refreshed in the background
        Timber.i("handle event: $eventCode")
        // These handlers run for any event type, before and independently of the type dispatch
        // below.
        when (eventCode) {
            "profile_updated" -> pushEventHandler.onProfileUpdated()
            "profile_deleted_message" -> pushEventHandler.onProfileDeletedEvent()
            "product_offer_changed" -> pushEventHandler.onProductOfferChanged()
        }

        when (pushMessage.eventType) {
            EventType.DISPLAY -> {
                val display = pushMessage.display
                if (display != null) {
                    val messageId = pushMessage.messageId ?: ""
                    val popupNotification = pushMessage.notification
                    val notificationIntent = createNotificationIntent(eventCode, messageId, display)
                    // These side events fire before the broadcast, so they happen even when a
                    // receiver consumes the intent and the method returns early.
                    when (eventCode) {
                        "phone_linked", "email_linked" -> pushEventHandler.profileSettingsEvents.onProfileSettingsUpdated()
                        "bank_card_added" -> pushEventHandler.eventsBroadcastManager.sendEvent(
                            "BANK_CARD_CONFIRMED",
                            mapOf("BANK_CARD_CONFIRMED_EXTRA" to display.message)
                        )
                        "pin_code_changed" -> pushEventHandler.pinCodeEvents.onPinCodeRequested()
                        "phone_removed" -> pushEventHandler.profileSettingsEvents.onProfileSettingsSaved("")
                        "email_removed" -> pushEventHandler.profileSettingsEvents.onProfileNameChanged("")
                        "purchase" -> pushEventHandler.eventsBroadcastManager.sendEvent(
                            "purchase",
                            mapOf("PURCHASE_DISPLAY_DATA" to display)
                        )
                    }
                    // A registered receiver handles the event itself
                    if (localBroadcastManager.sendBroadcast(notificationIntent)) {
                        // LocalBroadcastManager returns true when at least one receiver matched
                        // the action. In that case the reminder queue, stored notification and
                        // status-bar popup are all skipped.
                        return
                    }
                    if (eventCode == "reminder") {
                        // The item and target are read back from the intent built above. They were
                        // only put there when the display data had them, so either cast can yield
                        // null.
                        val targetItem = notificationIntent.getSerializableExtra("item") as? Item
                        val targetAnalyst = notificationIntent.getSerializableExtra("target") as? Target<*>
                        val epg = targetItem?.epg
                        if (epg != null) {
                            if (targetAnalyst != null) {
                                // A reminder is queued only when both the item's epg and the
                                // target are present; a missing epg is skipped silently.
                                pushPrefs.addReminderToQueue(epg, targetAnalyst)
                            } else {
                                Timber.d("Not target link")
                            }
                        }
                    }
                    if (eventCode == "get_billing_info_request") {
                        pushPrefs.storeNotification(eventCode, messageId, display)
                    }
                    popupNotification?.apply {
                        // The display's forceDisplay flag lets this popup bypass the user's
                        // push-enabled setting, though not the TV check inside
                        // showPopupNotification.
                        showPopupNotification(eventCode, this, display.forceDisplay, notificationIntent)
                    }
                            ?: Timber.d("Notification field for display type is null")
                } else {
                    Timber.d("Display object for DISPLAY type is null")
                }
            }
            EventType.TARGET -> {
                pushMessage.target?.apply {
                    localBroadcastManager.sendBroadcast(
                        createEventIntent(eventCode, pushMessage.eventType!!) { it.putExtra("target", this) }
                    )
                } ?: Timber.d("Target object for TARGET type is null")
            }
            EventType.SEARCH -> {
                pushMessage.search?.apply {
                    localBroadcastManager.sendBroadcast(
                        createEventIntent(eventCode, pushMessage.eventType!!) { it.putExtra("search_data", this) }
                    )
                } ?: Timber.d("Search object for SEARCH type is null")
            }
            EventType.ACCOUNT_STATUS -> {
                pushMessage.accountStatus?.apply {
                    localBroadcastManager.sendBroadcast(
                        createEventIntent(eventCode, pushMessage.eventType!!) { it.putExtra("account_details", status) }
                    )
                } ?: Timber.d("Account status object for ACCOUNT_STATUS type is null")
            }
            EventType.PAYMENT_DETAILS -> {
                pushMessage.paymentDetails?.apply {
                    // Of the payment events, only payment_failed on an item with a mediaItem
                    // produces an error for the billing events, carrying that media item's id.
                    if (eventCode == "payment_failed") {
                        item.mediaItem?.let {
                            pushEventHandler.billingEvents.onError(
                                PushEventHandler.PurchasePushException(it.id)
                            )
                        }
                    }
                } ?: Timber.d("Payment details object for PAYMENT type is null")
            }
            EventType.ITEM -> {
                val item = pushMessage.item
                // Applies only when the item has no service; an absent item also passes this check
                // and leads to an empty list being handed to handlePurchase.
                if (eventCode in arrayOf("sync_purchase", "sync_unsubscribe") && item?.service == null) {
                    var purchaseOption: PurchaseOption? = null
                    if (item != null) {
                        // Fake purchase option built from the id that matches the item's content type
                        purchaseOption = when (item.type.ordinal) {
                            0 -> PurchaseOption.generateFakePurchaseOption(item.epg?.id ?: 0, item.type)
                            1 -> PurchaseOption.generateFakePurchaseOption(
                                item.mediaItem?.id ?: 0,
                                item.type,
                                0,
                                item.mediaItem?.type
                            )
                            2 -> PurchaseOption.generateFakePurchaseOption(item.channel?.id ?: 0, item.type)
                            3 -> PurchaseOption.generateFakePurchaseOption(0, item.type, item.service?.id ?: 0)
                            4 -> PurchaseOption.generateFakePurchaseOption(item.karaokeItem?.id ?: 0, item.type)
                            5 -> PurchaseOption.generateFakePurchaseOption(0, item.type)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // listOfNotNull turns a null option into an empty list, so handlePurchase
                    // always gets a non-null list here.
                    pushEventHandler.handlePurchase(ArrayList(listOfNotNull(purchaseOption)))
                }
            }
            EventType.SERVICES -> {
                val services = pushMessage.services
                if (eventCode in arrayOf("sync_purchases", "sync_unsubscribes")) {
                    var purchaseOptions: ArrayList<PurchaseOption>? = null
                    // Unlike the ITEM branch, a null or empty services list is passed on as null
                    // rather than as an empty list. Services [5, 7] produce two fake service
                    // options.
                    if (!services.isNullOrEmpty()) {
                        purchaseOptions = ArrayList()
                        for (serviceId in services) {
                            purchaseOptions.add(
                                PurchaseOption.generateFakePurchaseOption(0, ContentType.SERVICE, serviceId)
                            )
                        }
                    }
                    pushEventHandler.handlePurchase(purchaseOptions)
                }
            }
            else -> {
            }
        }
    }

    override fun createNotificationIntent(
        eventCode: String,
        messageId: String,
        displayData: DisplayData
    ): Intent {
        // Target and item are added only when present, so receivers must treat those extras as
        // optional. A missing image orientation falls back to PORTRAIT.
        return createEventIntent(eventCode, EventType.DISPLAY) {
            it.putExtra("duration", displayData.duration)
            displayData.target?.apply { it.putExtra("target", this) }
            displayData.item?.apply { it.putExtra("item", this) }
            it.putExtra("message", displayData.message)
            it.putExtra("is_cancellable", displayData.isCancellable)
            it.putExtra("display_type", displayData.displayType)
            it.putExtra("EXTRA_IMAGE_URL", displayData.image)
            it.putExtra("EXTRA_IMAGE_ORIENTATION", displayData.imageOrientation ?: ImageOrientation.PORTRAIT)
            it.putExtra("EXTRA_POP_UP_TYPE", displayData.popupType)
            it.putExtra("submessage", displayData.subMessage)
            it.putExtra("EXTRA_MESSAGE_ID", messageId)
        }
    }

    /**
     * Every event intent shares one action string. Receivers tell events apart by the event_code
     * and event_type extras, which are set before the block runs, so the block could overwrite
     * them.
     */
    fun createEventIntent(eventCode: String, eventType: EventType, extraInitBlock: (intent: Intent) -> Unit): Intent {
        val intent = Intent("action_process_notification")
        intent.putExtra("event_code", eventCode)
        intent.putExtra("event_type", eventType)
        extraInitBlock.invoke(intent)
        return intent
    }

    fun showPopupNotification(
        eventCode: String?,
        notification: PopupNotification,
        forceDisplay: Boolean,
        intent: Intent?
    ) {
        // A forced popup ignores the push-enabled preference, but the TV check below always wins.
        if (!pushPrefs.isPushEnabled() && !forceDisplay) {
            return
        }
        if (resourceResolver.getBoolean(R.bool.is_tv)) {
            return
        }
        val launchIntent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName)
        var notificationIntent = intent
        if (notificationIntent != null) {
            // The given intent keeps its extras but is aimed at the launch activity's component,
            // so PendingIntent.getActivity opens the app's entry screen with the event data. If
            // there is no launch intent, the component becomes null.
            notificationIntent.component = launchIntent?.component
        } else {
            notificationIntent = launchIntent
        }
        notificationIntent?.putExtra("is_opened_from_notification", true)

        if (eventCode == "reminder") {
            // Unique data keeps the pending intent from being matched to an older one
            notificationIntent?.let { it.data = Uri.parse(it.toUri(Intent.URI_INTENT_SCHEME)) }
        }

        // The channel id matches the one created in init; on API 26 and above a notification
        // posted to a channel that does not exist is not shown.
        val notificationBuilder = NotificationCompat.Builder(context, "wink_push_channel_id")
                .setSmallIcon(pushNotificationCreator.notificationId)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setColor(resourceResolver.getColor(R.color.berlin))
                .setContentTitle(notification.title ?: resourceResolver.getString(R.string.app_name))
        notification.body?.apply { notificationBuilder.setContentText(this) }

        // All popups use the same request code. Non-reminder intents with equal action and data
        // therefore resolve to one PendingIntent whose extras FLAG_UPDATE_CURRENT replaces with
        // the latest message's.
        val pendingIntent = PendingIntent.getActivity(context, PURCHASE_PUSH_REQUEST_CODE, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.setContentIntent(pendingIntent)

        val mNotificationId = notificationIdCounter.getAndIncrement()

        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotifyMgr.notify(mNotificationId, notificationBuilder.build())
    }
}
