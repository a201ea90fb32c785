/*
 * Generic Serializable wrapper around one item. Subclasses supply item and may override images,
 * which defaults to empty.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

abstract class MediaBlockBaseItem<T> : Serializable {
    abstract val item: T
    open val images: List<String>
        get() = emptyList()

    /**
     * Equality depends on item alone, so wrappers of different subclasses holding equal items
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MediaBlockBaseItem<*>) {
            item == other.item
        } else {
            super.equals(other)
        }
    }

    /**
     * A null item throws NullPointerException here.
     */
    override fun hashCode(): Int = item!!.hashCode()

    override fun toString(): String {
        return "${this.javaClass.simpleName}(item='$item')"
    }

    companion object {
        const val serialVersionUID = 1
    }
}
