/*
 * Serializable banner: id, optional size, title texts, icon, image URLs, optional star-projected
 * target, color and optional age level. Only ratings and labels are var, so they can be replaced
 * after the banner is built.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

import ru.rt.video.app.networkdata.data.AgeLevel
import ru.rt.video.app.networkdata.data.Ratings

data class Banner(
    val id: Int,
    val size: BannerSize?,
    val title: String,
    val subtitle: String,
    val icon: String?,
    val images: List<String>,
    val target: Target<*>?,
    val color: String,
    val ageLevel: AgeLevel?,
    var ratings: Ratings?,
    var labels: List<Label>

) : Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
