/*
 * Target pointing at a channel, whose item is the given link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetChannel(
    val link: TargetLink.Channel
) : Target<TargetLink.Channel>() {

    override val item: TargetLink.Channel
        get() = link
}
