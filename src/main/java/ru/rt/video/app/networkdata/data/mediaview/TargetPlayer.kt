/*
 * Wraps a TargetLink.PlayerItem as a Target, passing "player" and the optional route to Target's
 * constructor.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetPlayer(val link: TargetLink.PlayerItem, route: String? = null) :
    Target<TargetLink.PlayerItem>("player", route) {
    override val item: TargetLink.PlayerItem
        get() = link
}
