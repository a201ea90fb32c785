/*
 * A generic listener list backed by a mutable list. add and += append and allow duplicates, remove
 * drops the first equal entry or does nothing, and forEach and invoke call listeners in insertion
 * order.
 */
package ru.rt.video.player.util

class Listeners<T> {
    val items: MutableList<T> = mutableListOf()

    fun forEach(block: (T) -> Unit) {
        for (item in items) block(item)
    }

    fun add(item: T) {
        items.add(item)
    }

    fun remove(item: T) {
        items.remove(item)
    }

    operator fun plusAssign(item: T) = add(item)

    /** Calls [block] on every listener. */
    operator fun invoke(block: T.() -> Unit) = forEach { it.block() }
}
