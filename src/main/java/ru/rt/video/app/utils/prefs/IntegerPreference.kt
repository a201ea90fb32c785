/*
 * Reads and writes one Int under a key. clear removes the key, so the next get returns
 * defaultValue again.
 */
package ru.rt.video.app.utils.prefs

import android.content.SharedPreferences

class IntegerPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int
) : ICleanablePreference {

    fun get(): Int = preferences.getInt(key, defaultValue)

    fun set(value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun clear() {
        preferences.edit().remove(key).apply()
    }
}
