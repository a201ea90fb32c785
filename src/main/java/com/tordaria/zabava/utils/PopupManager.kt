/*
 * Declares the single call for showing a popup. Only message and priority have no defaults.
 * Because priority comes last, callers that skip defaulted parameters must pass it by name. By
 * default the popup is cancellable, has duration 0 and finishes on back.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.ImageOrientation
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PopupType

interface PopupManager {
    fun showPopup(
        message: String?,
        submessage: String? = null,
        image: String? = null,
        imageOrientation: ImageOrientation? = null,
        duration: Int = 0,
        isCancellable: Boolean = true,
        target: Target<*>? = null,
        popupType: PopupType? = null,
        item: Item? = null,
        dismissAfterActionClicked: Boolean = false,
        finishAfterBackButtonClicked: Boolean = true,
        priority: Int
    )
}
