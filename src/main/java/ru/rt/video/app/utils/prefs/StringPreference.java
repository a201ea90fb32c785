/*
 * Reads and writes one String under a key. The two-argument constructor makes the default null, so
 * an unset key reads as null.
 */
package ru.rt.video.app.utils.prefs;

import android.content.SharedPreferences;

public class StringPreference implements ICleanablePreference {
    public final SharedPreferences preferences;
    public final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key) {
        this(preferences, key, null);
    }

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return preferences.getString(key, defaultValue);
    }

    /**
     * A null value stores nothing, because SharedPreferences treats putString with null as a
     * remove.
     */
    public void set(String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void clear() {
        preferences.edit().remove(key).apply();
    }
}
