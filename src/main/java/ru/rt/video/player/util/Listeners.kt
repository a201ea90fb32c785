package ru.rt.video.player.util

/**
 * forEach walks the live list, so adding or removing items inside block can throw
 * ConcurrentModificationException.
 */
class Listeners<T> {
    val items: MutableList<T> = mutableListOf()

    fun forEach(block: (T) -> Unit) {
        for (item in items) block(item)
    }
}
