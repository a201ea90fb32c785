/*
 * Names a reminder category with a nullable content type and total item count.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ReminderType(
    val name: String,
    val type: ContentType?,
    val totalCount: Int
) : Serializable
