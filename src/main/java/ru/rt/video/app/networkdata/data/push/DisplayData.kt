/*
 * Serializable push payload that says what to show: message texts, an optional target and item,
 * and display options.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.rt.video.app.networkdata.data.mediaview.Target

/**
 * subMessage is read from the JSON key submessage; the other properties use their own names.
 */
data class DisplayData(
    val displayType: PushDisplayType?,
    val message: String,
    @SerializedName("submessage")
    val subMessage: String,
    val target: Target<*>?,
    val item: Item?,
    val isCancellable: Boolean,
    val duration: Int,
    val forceDisplay: Boolean = false,
    val image: String? = "",
    val imageOrientation: ImageOrientation?,
    val popupType: PopupType?
) : Serializable
