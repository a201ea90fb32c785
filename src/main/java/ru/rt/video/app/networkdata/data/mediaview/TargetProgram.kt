/*
 * Wraps a TargetLink.Program as a Target whose item returns the link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetProgram(val link: TargetLink.Program) : Target<TargetLink.Program>() {
    override val item: TargetLink.Program
        get() = link
}
