/*
 * Groups reminder types into one list held as an immutable value.
 */
package ru.rt.video.app.networkdata.data

data class RemindersDictionary(
    val items: List<ReminderType>
)
