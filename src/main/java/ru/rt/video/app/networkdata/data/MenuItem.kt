/*
 * Server menu entry with an icon, a title and a Target of any kind.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName

data class MenuItem(
    val id: Int,
    val icon: String,
    val title: String,
    val target: Target<*>
) : Serializable {

    /**
     * False for any target that is not a TargetScreen, since the safe cast then gives null and
     * null never equals screenName.
     */
    fun isTargetScreen(screenName: TargetScreenName): Boolean =
        (target as? TargetScreen)?.link?.screenName == screenName
}
