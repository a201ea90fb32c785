/*
 * Wraps a TargetLink.MediaView as a Target whose item returns the link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetMediaView(val link: TargetLink.MediaView) : Target<TargetLink.MediaView>() {
    override val item: TargetLink.MediaView
        get() = link
}
