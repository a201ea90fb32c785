/*
 * Base for navigation targets, where each subclass supplies the wrapped item.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

sealed class Target<T>(

    val type: String = "",

    val title: String? = null

) : Serializable {

    abstract val item: T

    override fun equals(other: Any?): Boolean {
        return if (other is Target<*>) {
            // Equality looks only at the items, so different subclasses, types or titles still
            // compare equal.
            item == other.item
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return item!!.hashCode()
    }

    override fun toString(): String {
        return "${this::class.java.simpleName}(item='$item')"
    }
}
