/*
 * Wraps a TargetLink.MediaItem as a Target whose item returns the link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetMediaItem(val link: TargetLink.MediaItem) : Target<TargetLink.MediaItem>() {
    override val item: TargetLink.MediaItem
        get() = link
}
