package ru.rt.video.app.utils

/**
 * Drops every registered cache at once, for example when the session or the server changes.
 */
class CacheManager {
    val clearables = mutableListOf<Clearable>()

    fun clearCache() {
        clearables.forEach { it.clear() }
    }

    interface Clearable {
        fun clear()
    }
}
