/*
 * Wraps a type string, which is also its item.
 */
package ru.rt.video.app.networkdata.data.mediaview

class MediaBlockDefaultItem(val type: String) : MediaBlockBaseItem<String>() {

    override val item: String
        get() = type
}
