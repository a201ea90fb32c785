/*
 * Target pointing at a channel theme, whose item is the given link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetChannelTheme(
    val link: TargetLink.ChannelTheme,
) : Target<TargetLink.ChannelTheme>() {
    override val item: TargetLink.ChannelTheme
        get() = link
}
