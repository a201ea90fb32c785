/*
 * Shows a popup by packing its fields into a PopupMessage and starting PopupActivity from the
 * router's current activity. The router must hold a live activity when showPopup is called, since
 * both building the intent and launching it use that activity.
 */
package com.tordaria.zabava.utils

import android.content.Intent

import com.tordaria.zabava.ui.popup.PopupActivity

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.ImageOrientation
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PopupType

class TvPopupManager(val router: Router) : PopupManager {

    override fun showPopup(
        message: String?,
        submessage: String?,
        image: String?,
        imageOrientation: ImageOrientation?,
        duration: Int,
        isCancellable: Boolean,
        target: Target<*>?,
        popupType: PopupType?,
        item: Item?,
        dismissAfterActionClicked: Boolean,
        finishAfterBackButtonClicked: Boolean,
        priority: Int
    ) {
        // The priority parameter is not passed to the message.
        val popupMessage = PopupMessage(
            message,
            submessage,
            duration,
            isCancellable,
            image,
            imageOrientation,
            target,
            popupType,
            item,
            dismissAfterActionClicked,
            finishAfterBackButtonClicked
        )
        // The intent takes the current activity as its context. The same activity launches it only
        // after the router has prepared it, so any change made by prepareIntent applies to the
        // launch.
        val intent = Intent(router.activityHolder.activity, PopupActivity::class.java)
        // Whatever reads the popup data must use this same extra key.
        intent.putExtra("POPUP_MESSAGE_EXTRA", popupMessage)
        router.prepareIntent(intent)
        router.activityHolder.activity.startActivity(intent)
    }

}
