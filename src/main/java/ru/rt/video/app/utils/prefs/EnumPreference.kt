/*
 * Persists an enum under one SharedPreferences key as its ordinal, and can remove that key.
 */
package ru.rt.video.app.utils.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences

class EnumPreference(private val preferences: SharedPreferences, private val key: String) :
    ICleanablePreference {
    @SuppressLint("ApplySharedPref")
    override fun clear() {
        preferences
            .edit()
            .remove(key)
            .commit()
    }

    fun <T : Enum<T>> getEnum(clazz: Class<T>, defaultValue: T): T {
        // Only ordinals are stored, so reordering the enum constants changes what saved values
        // decode to; -1 marks a missing key. With three constants, a stored 5 returns
        // defaultValue.
        val ordinal = preferences.getInt(key, -1)
        return clazz.enumConstants?.takeIf { ordinal in it.indices }?.let { it[ordinal] } ?: defaultValue
    }

    fun <T : Enum<T>> putEnum(value: T) {
        preferences
            .edit()
            .putInt(key, value.ordinal)
            .apply()
    }

    override fun toString(): String =
        "ObjectPreference{key='$key'}"
}
