/*
 * Turns push-notification intents into actions on screen: showPopup reads the event type extra and
 * then shows a message, opens search, reacts to the account being blocked or unblocked, or follows
 * a target link. A display message goes to the reminder manager, to PopupManager as a popup, or to
 * a PushNotificationDialog panel. The panel's callbacks append statuses to pushStatuses and report
 * them when it closes. A blocked account sets a discovery flag in profile preferences, and a later
 * unblock event reads that flag to decide whether to restart the app through SplashActivity.
 */
package com.tordaria.zabava.notifications

import android.content.Intent
import android.widget.ProgressBar
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.reminders.notification.PushNotificationDialog
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.ui.splash.SplashActivity
import com.tordaria.zabava.utils.PopupManager
import com.tordaria.zabava.utils.Router
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.push.AccountStatus
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.ImageOrientation
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PopupType
import ru.rt.video.app.networkdata.data.push.PostUserMessageReportBody
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.networkdata.data.push.PushStatus
import ru.rt.video.app.networkdata.data.push.SearchQuery
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.NotificationPopupFactory
import ru.rt.video.app.push.api.interactors.IPushAnalyticsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

class TvNotificationPopupFactory(
    private val activityHolder: ActivityHolder,
    private val router: Router,
    private val itemViewClickedListener: ItemViewClickedListener,
    private val reminderNotificationManager: ReminderNotificationManager,
    private val popupManager: PopupManager,
    private val profileInteractor: IProfileInteractor,
    private val schedulers: RxSchedulersAbs,
    private val profilePrefs: IProfilePrefs,
    private val pushAnalyticsInteractor: IPushAnalyticsInteractor
) : NotificationPopupFactory {

    /**
     * Status strings for the panel dialog, added in the order delivered, shown, clicked. One list
     * serves every panel from this factory and is emptied only in a panel's dismissCallback.
     */
    private val pushStatuses = mutableListOf<String>()

    override fun showPopup(intent: Intent) {
        with<Intent, Unit>(intent) {
            // The cast has no null handling, so an intent without an event_type extra throws here;
            // event types not listed fall to the final else and do nothing.
            when (getSerializableExtra("event_type") as EventType) {
                EventType.DISPLAY -> {
                    // A tap on the system notification does not show the message again; it only
                    // follows the target.
                    if (intent.getBooleanExtra("is_opened_from_notification", false)) {
                        handleTargetLink(intent)
                    } else {
                        val message = getStringExtra("message") ?: ""
                        val additionalMessage = getStringExtra("submessage") ?: ""
                        val imageUrl = getStringExtra("EXTRA_IMAGE_URL")
                        val target = getSerializableExtra("target") as? Target<*>
                        // Non-null cast: a display intent without an image orientation extra
                        // throws before anything is shown.
                        val imageOrientation = getSerializableExtra(
                            "EXTRA_IMAGE_ORIENTATION"
                        ) as ImageOrientation
                        val popUpType = getSerializableExtra(
                            "EXTRA_POP_UP_TYPE"
                        ) as PopupType?
                        val cancellable = getBooleanExtra(
                            "is_cancellable", true
                        )
                        // Seconds. The default 0 makes the panel go through plain show() rather
                        // than the timed showDialog, see onIconLoadedCallback.
                        val timeout = getIntExtra("duration", 0)
                        // Defaults to PANEL; a display type that is neither POPUP nor PANEL
                        // matches no branch below, and nothing is shown.
                        val displayType = getSerializableExtra("display_type") ?: PushDisplayType.PANEL
                        val eventCode = getStringExtra("event_code")
                        val targetItem: Item? = getSerializableExtra("item") as? Item
                        val messageId = getStringExtra("EXTRA_MESSAGE_ID") ?: ""
                        // A reminder needs both an item with epg data and the reminder event code;
                        // it goes to the reminder manager, and the return leaves showPopup without
                        // showing any message.
                        targetItem?.epg?.let {
                            if (eventCode == "reminder") {
                                reminderNotificationManager.addReminder(it, target)
                                return
                            }
                        }
                        if (displayType == PushDisplayType.POPUP) {
                            popupManager.showPopup(
                                message,
                                additionalMessage,
                                imageUrl ?: "",
                                imageOrientation,
                                timeout,
                                cancellable,
                                target,
                                popUpType,
                                targetItem,
                                dismissAfterActionClicked = true,
                                finishAfterBackButtonClicked = false,
                                priority = R.id.guided_step_container
                            )
                        } else if (displayType == PushDisplayType.PANEL) {
                            // DELIVERED is recorded before the dialog is built, so for this panel
                            // it comes before SHOWN and CLICKED.
                            pushStatuses.add(PushStatus.DELIVERED.type)
                            // The duration travels in notificationId and is read back in
                            // onIconLoadedCallback; in this file the dialog is only made visible
                            // from that callback, after its icon loads.
                            PushNotificationDialog(
                                context = activityHolder.activity,
                                message = message,
                                subMessage = additionalMessage,
                                icon = imageUrl,
                                notificationId = timeout,
                                showRightButton = cancellable,
                                target = target,
                                item = targetItem,
                                leftActionCallback = {
                                    pushStatuses.add(PushStatus.CLICKED.type)
                                    handleTargetLink(intent)
                                },
                                onIconLoadedCallback = {
                                    val dialog = this
                                    if (dialog.notificationId > 0) {
                                        // A positive duration such as 5 becomes 5000 ms for
                                        // showDialog; 0 or less takes the else branch and calls
                                        // show() with no time limit passed.
                                        UtcDates.C1(dialog.findViewById<ProgressBar>(com.tordaria.zabava.tv.R.id.horizontalProgress))
                                        dialog.showDialog(TimeUnit.SECONDS.toMillis(dialog.notificationId.toLong()))
                                    } else {
                                        UtcDates.x1(dialog.findViewById<ProgressBar>(com.tordaria.zabava.tv.R.id.horizontalProgress))
                                        dialog.show()
                                    }
                                    pushStatuses.add(PushStatus.SHOWN.type)
                                },
                                dismissCallback = {
                                    if (messageId.isNotBlank()) {
                                        // Sent only when the intent carried a message id. The
                                        // statuses, e.g. [DELIVERED, SHOWN, CLICKED], are copied
                                        // with toList because the list is cleared right after.
                                        pushAnalyticsInteractor.sendPushAnalytic(
                                            messageId,
                                            PostUserMessageReportBody(emptyList(), pushStatuses.toList())
                                        )
                                    }
                                    pushStatuses.clear()
                                }
                            )
                        }
                    }
                }
                EventType.SEARCH -> {
                    val searchQuery: SearchQuery? = getSerializableExtra(
                        "search_data"
                    ) as? SearchQuery
                    // A missing query and an empty query text are both only logged; only non-empty
                    // text opens search.
                    if (searchQuery != null) {
                        if (searchQuery.text.isEmpty()) {
                            Timber.e("Empty search query push received")
                        } else {
                            router.openSearch(searchQuery.text)
                        }
                    } else {
                        Timber.e("Search query is null for event type search")
                    }
                }
                EventType.ACCOUNT_STATUS -> {
                    // A missing extra or a value of another type becomes null and falls to the
                    // else branch, which only logs it.
                    val accountStatus = getSerializableExtra("account_details") as? AccountStatus
                    // ordinal 1: the account got blocked, ordinal 0: the account is active again
                    when (accountStatus?.ordinal) {
                        1 -> {
                            // Loads account settings on the injected schedulers. If they carry a
                            // block screen, the discovery flag is set, so a later active-status
                            // push knows a blocking screen was opened. Errors are only logged.
                            UtcDates.f1(profileInteractor.getAccountSettings(), schedulers)
                                .subscribe(Consumer<AccountSettings> {
                                    val blockScreen = it.blockScreen
                                    if (blockScreen != null) {
                                        profilePrefs.setDiscoveryEnabled(true)
                                        router.openBlockingScreen(blockScreen)
                                    }
                                }, Consumer<Throwable> { t -> Timber.e(t) })
                        }
                        0 -> {
                            // The restart happens only while the flag from the blocked branch is
                            // on; it is turned off first, so a repeated active push just logs.
                            if (profilePrefs.isDiscoveryEnabled()) {
                                profilePrefs.setDiscoveryEnabled(false)
                                Timber.d("restart app and open last screen")
                                val activity = router.activityHolder.activity as? BaseActivity
                                // The current intent is saved only for activities that allow
                                // restoring, so the app can reopen the last screen after the
                                // restart.
                                if (activity?.isIntentRestoreEnabled() == true) {
                                    router.tvPreferences.saveLastActivity(router.activityHolder.activity.intent)
                                }
                                val intent = Intent(router.activityHolder.activity, SplashActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                router.logStartActivity(intent)
                                router.activityHolder.activity.startActivity(intent)
                                router.activityHolder.activity.finish()
                                // Ends the whole process with status 0 right after the splash
                                // start and finish are requested, so no later code in this branch
                                // runs.
                                Runtime.getRuntime().exit(0)
                            } else {
                                Timber.d("Account have already active status")
                            }
                        }
                        else -> {
                            Timber.d("unknown account status: $accountStatus")
                        }
                    }
                }
                EventType.TARGET -> {
                    // A TARGET push follows its link directly, with no message shown.
                    handleTargetLink(intent)
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns true and passes the target to itemViewClickedListener only when the intent carries a
     * Target whose item is a TargetLink; any other target, or none, is ignored and gives false.
     */
    private fun handleTargetLink(intent: Intent): Boolean {
        val target = intent.getSerializableExtra("target") as? Target<*>
        if (target != null && target.item is TargetLink) {
            itemViewClickedListener.processTarget(target)
            return true
        }
        return false
    }
}
