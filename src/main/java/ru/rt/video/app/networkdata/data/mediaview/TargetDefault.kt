package ru.rt.video.app.networkdata.data.mediaview

class TargetDefault(
    type: String = "",
    title: String? = null
) : Target<TargetLink.MediaView>(type, title) {

    /**
     * Builds a new fixed item on each call; type and title never affect equality.
     */
    override fun getItem(): TargetLink.MediaView {
        return TargetLink.MediaView(-1, null)
    }
}
