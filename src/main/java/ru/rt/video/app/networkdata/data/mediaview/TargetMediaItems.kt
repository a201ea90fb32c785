/*
 * Wraps a TargetLink.MediaItems as a Target whose item returns the link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetMediaItems(val link: TargetLink.MediaItems) : Target<TargetLink.MediaItems>() {
    override val item: TargetLink.MediaItems
        get() = link
}
