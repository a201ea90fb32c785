/*
 * Records whether one content item, by type and id, is in reminders.
 */
package ru.rt.video.app.networkdata.data

data class ReminderState(
    val contentType: ContentType?,
    val contentId: Int,
    val isAddedToReminder: Boolean
)
