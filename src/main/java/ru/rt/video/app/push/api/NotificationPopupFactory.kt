/*
 * Contract for turning a received intent into a shown popup.
 */
package ru.rt.video.app.push.api

import android.content.Intent

interface NotificationPopupFactory {
    fun showPopup(intent: Intent)
}
