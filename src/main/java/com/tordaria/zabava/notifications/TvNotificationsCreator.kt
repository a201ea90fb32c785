/*
 * Supplies the push notification creator with a fixed notification id of 0.
 */
package com.tordaria.zabava.notifications

import ru.rt.video.app.push.api.PushNotificationCreator

class TvNotificationsCreator : PushNotificationCreator {
    override val notificationId: Int
        get() = 0
}
