/*
 * Bundles a SharedPreferences instance, a key and a default Long value.
 */
package ru.rt.video.app.utils.prefs

import android.content.SharedPreferences

class LongPreference(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: Long
) {
    init {
        if (!preferences.contains(key)) {

        }
    }
}
