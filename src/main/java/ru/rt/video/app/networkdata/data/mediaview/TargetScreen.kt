package ru.rt.video.app.networkdata.data.mediaview

/**
 * routeInfo feeds Target's title parameter, as the route of TargetPlayer does; type stays default.
 */
class TargetScreen(
    val link: TargetLink.ScreenItem,
    routeInfo: String? = null,
) : Target<TargetLink.ScreenItem>(
    title = routeInfo
) {
    override val item: TargetLink.ScreenItem
        get() = link
}
