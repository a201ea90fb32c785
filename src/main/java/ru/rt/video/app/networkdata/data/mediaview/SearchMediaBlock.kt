/*
 * A content-type block whose id is just its name.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

data class SearchMediaBlock(
    val name: String
) : MediaBlock(MediaBlockType.CONTENT), Serializable {
    override val id: String
        get() = name
}
