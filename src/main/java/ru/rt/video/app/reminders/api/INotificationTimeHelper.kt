package ru.rt.video.app.reminders.api

interface INotificationTimeHelper {
    /**
     * The text that tells how long is left before a programme starts.
     */
    fun getRemainingTimeText(remainingTimeSec: Int): String
}
