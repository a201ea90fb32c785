/*
 * Holds the same fields as PopupManager.showPopup except priority, as a Serializable value with
 * data-class equality and copy. Java serialization fails at runtime if a non-null field value,
 * such as target or item, is not itself serializable.
 */
package com.tordaria.zabava.utils

import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.ImageOrientation
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PopupType

data class PopupMessage(
    val message: String?,
    val submessage: String?,
    val duration: Int,
    val isCancellable: Boolean,
    val image: String?,
    val imageOrientation: ImageOrientation?,
    val target: Target<*>?,
    val popupType: PopupType?,
    val item: Item?,
    val dismissAfterActionClicked: Boolean,
    val finishAfterBackButtonClicked: Boolean
) : Serializable
