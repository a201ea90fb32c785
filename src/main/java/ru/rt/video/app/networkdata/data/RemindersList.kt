/*
 * Pairs a list of reminder content items with a separately supplied total count.
 */
package ru.rt.video.app.networkdata.data

data class RemindersList(
    val items: List<BaseContentItem>,
    val totalItems: Int
)
