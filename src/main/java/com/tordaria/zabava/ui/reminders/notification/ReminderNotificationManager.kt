/*
 * Shows reminder dialogs one at a time, for a queue kept in CorePreferences. addReminder builds a
 * dialog, shows it only when no other dialog is up, and appends the reminder to the stored queue.
 * When a dialog is dismissed, the head of the queue is dropped. After a delay read from a
 * resource, the new head goes back through addReminder, so reminders chain until the queue is
 * empty.
 */
package com.tordaria.zabava.ui.reminders.notification

import android.os.Handler
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

class ReminderNotificationManager(
    private val activityHolder: ActivityHolder,
    private val preferences: CorePreferences,
    private val rxSchedulers: RxSchedulersAbs
) {

    /**
     * Keeps a second dialog from being shown while one is up. Only the dismiss listener resets it.
     */
    private var dialogShown: Boolean = false
    private val nextReminderShowDelay by UtcDates.o1 {
        (activityHolder.activity as BaseActivity).resources.getInteger(R.integer.notification_dialog_animation_duration)
            .toLong()
    }

    fun addReminder(epg: Epg, target: Target<*>?) {
        val activity = activityHolder.activity as BaseActivity
        val notificationView =
            ReminderNotificationDialog(activity, epg, target, rxSchedulers)
        notificationView.setOnDismissListener {
            dialogShown = false
            // The set is changed in place and then written back at the end, so removing the head
            // persists.
            val reminders = preferences.getRemindersPreference().get() as LinkedHashSet<Pair<Epg, Target<*>?>>
            if (reminders.isNotEmpty()) {
                reminders.remove(reminders.first())
                // postDelayed takes milliseconds, so the next reminder waits for the
                // notification_dialog_animation_duration integer resource. The callback checks the
                // same set again before taking its first entry.
                Handler().postDelayed({
                    if (reminders.isNotEmpty()) {
                        val (epg, target) = reminders.first()
                        addReminder(epg, target)
                    }
                }, nextReminderShowDelay)
            }
            preferences.getRemindersPreference().set(reminders as LinkedHashSet<Pair<Epg?, Target<*>?>>)
        }
        // If a dialog is already up, this new dialog is built but never shown. The reminder still
        // enters the queue below and can come up later through the dismiss chain.
        if (!dialogShown) {
            dialogShown = true
            notificationView.initStartRemainingTimer()
        }

        // The returned state is only logged.
        val state = preferences.addReminderToQueue(epg, target)

        Timber.d("Reminder ${epg.name} add status to queue $state")
    }
}
