/*
 * Reads and writes one boolean under a key. A key that was never set, or was cleared, reads as
 * defaultValue, which is false unless one is given.
 */
package ru.rt.video.app.utils.prefs

import android.content.SharedPreferences

class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean = false
) : ICleanablePreference {

    fun get(): Boolean = preferences.getBoolean(key, defaultValue)

    fun set(value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun clear() {
        preferences.edit().remove(key).apply()
    }
}
