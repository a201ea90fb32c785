/*
 * Parses the raw menu, with its default field, and converts each raw item into a MenuItem.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

data class RawMenuResponse(
    val items: List<RawMenuItem>,
    val default: Int
) {
    data class RawMenuItem(
        val id: Int,
        val icon: String,
        val title: String,
        val target: Target<TargetLink>?
    ) {
        fun map(): MenuItem {
            // A null target becomes a fresh TargetDefault, so the resulting MenuItem always gets a
            // non-null target.
            return MenuItem(id, icon, title, target ?: TargetDefault())
        }
    }
}
