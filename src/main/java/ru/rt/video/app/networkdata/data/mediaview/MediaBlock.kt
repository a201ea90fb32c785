/*
 * Serializable base for media blocks, with a fixed type and an abstract id.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

abstract class MediaBlock(val type: MediaBlockType) : Serializable {
    abstract val id: Any?
    var color: Int = -1
    /**
     * Always BLOCK here; no constructor sets it.
     */
    val displayType = DisplayType.BLOCK

    companion object {
        const val serialVersionUID = 1
    }
}
