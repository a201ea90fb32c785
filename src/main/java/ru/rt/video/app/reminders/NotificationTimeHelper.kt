package ru.rt.video.app.reminders

import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.utils.IResourceResolver
import java.util.concurrent.TimeUnit

class NotificationTimeHelper(private val resourceResolver: IResourceResolver) : INotificationTimeHelper {

    /**
     * Whole minutes are counted down, e.g. 150 seconds give "2 minutes"; under a minute gives the
     * zero-minutes text.
     */
    override fun getRemainingTimeText(remainingTimeSec: Int): String {
        val minutes = TimeUnit.SECONDS.toMinutes(remainingTimeSec.toLong()).toInt()
        return if (minutes > 0) {
            resourceResolver.getQuantityString(R.plurals.notification_remaining_time, minutes, minutes)
        } else {
            resourceResolver.getString(R.string.notification_remaining_time_min_zero)
        }
    }
}
