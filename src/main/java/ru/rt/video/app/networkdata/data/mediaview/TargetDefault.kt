/*
 * Target with only type and title, whose item is a MediaView link built from -1 and null.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetDefault(
    type: String = "",
    title: String? = null
) : Target<TargetLink.MediaView>(type, title) {

    override val item: TargetLink.MediaView
        get() = TargetLink.MediaView(-1, null)
}
