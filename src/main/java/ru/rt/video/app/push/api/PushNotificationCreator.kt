/*
 * Supplies the push module with a single integer notification id.
 */
package ru.rt.video.app.push.api

interface PushNotificationCreator {
    val notificationId: Int
}
