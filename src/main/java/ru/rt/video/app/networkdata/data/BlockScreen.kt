/*
 * Content of the screen for a blocked account: two messages, an icon and the offered actions, and
 * any of them may be null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.Target

data class BlockScreen(
    val message: String?,
    val subMessage: String?,
    val icon: String?,
    val availableActions: List<Target<*>?>?
) : Serializable
