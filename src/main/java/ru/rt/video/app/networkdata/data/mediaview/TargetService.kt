/*
 * Wraps a TargetLink.ServiceItem as a Target whose item returns the link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetService(val link: TargetLink.ServiceItem) : Target<TargetLink.ServiceItem>() {
    override val item: TargetLink.ServiceItem
        get() = link
}
