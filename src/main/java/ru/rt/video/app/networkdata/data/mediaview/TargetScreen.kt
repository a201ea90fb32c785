package ru.rt.video.app.networkdata.data.mediaview

/**
 * routeInfo feeds Target's named route parameter; other base arguments stay default.
 */
class TargetScreen(
    val link: TargetLink.ScreenItem,
    routeInfo: String? = null,
) : Target<TargetLink.ScreenItem>(
    route = routeInfo
) {
    override val item: TargetLink.ScreenItem
        get() = link
}
