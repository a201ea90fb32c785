/*
 * Target pointing outside the app, whose item is the given link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetExternal(
    val link: TargetLink.External,
) : Target<TargetLink.External>() {

    override val item: TargetLink.External
        get() = link
}
