/*
 * Wraps a TargetLink.TvPlayerItem as a Target, passing "tv_player" and the optional route to
 * Target's constructor.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetTvPlayer(val link: TargetLink.TvPlayerItem, route: String? = null) :
    Target<TargetLink.TvPlayerItem>("tv_player", route) {
    override val item: TargetLink.TvPlayerItem
        get() = link
}
