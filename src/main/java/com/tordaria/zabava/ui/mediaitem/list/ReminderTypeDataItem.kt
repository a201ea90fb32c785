package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.ReminderType

/**
 * A reminders category; a null type stands for all reminders.
 */
data class ReminderTypeDataItem(val reminderType: ReminderType) : FilterDataItem {

    override val id: Int get() = reminderType.type?.ordinal ?: -1

    override val title: String get() = reminderType.name
}
