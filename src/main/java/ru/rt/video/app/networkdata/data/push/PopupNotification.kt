/*
 * Serializable popup content: title, body and sound, each nullable.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

data class PopupNotification(
    val body: String?,
    val sound: SoundType?,
    val title: String?,
) : Serializable
