/*
 * Wraps a Google Play link as a titled Target whose item is that same link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetGooglePlay(
    val link: TargetLink.GooglePlay,
    title: String?
) : Target<TargetLink.GooglePlay>(
    title = title
) {

    override val item: TargetLink.GooglePlay
        get() = link
}
