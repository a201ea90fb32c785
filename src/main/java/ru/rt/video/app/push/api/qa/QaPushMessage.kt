/*
 * Serializable value holding a push message's id, date, data and notification maps and priority,
 * with equality over all five fields and a five-line text form.
 */
package ru.rt.video.app.push.api.qa

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class QaPushMessage(
    val messageId: String?,
    val date: Date?,
    val data: HashMap<String, String>?,
    val notification: HashMap<String, String>?,
    val priority: Int
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is QaPushMessage &&
            messageId == other.messageId && date == other.date && data == other.data && notification == other.notification &&
            priority == other.priority)
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a null id or map never throws
        // here.
        var result = messageId.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + data.hashCode()
        result = 31 * result + notification.hashCode()
        result = 31 * result + priority
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("id = $messageId")
            append("\n")
            // A null date leaves its line empty, but the newline after it is still added, so the
            // text always keeps five lines.
            date?.let { append(SimpleDateFormat("dd.MM HH:mm:ss", Locale.getDefault()).format(it)) }
            append("\n")
            // Example: priority 1 prints Priority = High, 0 prints Normal, and any other value
            // such as 2 prints Unknown.
            when (priority) {
                1 -> append("Priority = High")
                0 -> append("Priority = Normal")
                else -> append("Priority = Unknown")
            }
            append("\n")
            append("data = $data")
            append("\n")
            append("notification = $notification")
        }.toString()
    }
}
