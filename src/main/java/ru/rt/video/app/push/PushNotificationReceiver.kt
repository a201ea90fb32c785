/*
 * Broadcast receiver that hands every received intent, unchanged, to the injected popup factory to
 * show.
 */
package ru.rt.video.app.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.rt.video.app.push.api.NotificationPopupFactory

class PushNotificationReceiver(val popupFactory: NotificationPopupFactory) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        popupFactory.showPopup(intent)
    }
}
