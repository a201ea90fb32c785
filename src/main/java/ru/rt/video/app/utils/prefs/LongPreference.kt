package ru.rt.video.app.utils.prefs

import android.content.SharedPreferences

/**
 * Binds one long-valued key in the given preferences to a default value.
 */
class LongPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long
) {
    init {
        if (!preferences.contains(key)) {

        }
    }
}
