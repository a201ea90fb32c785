/*
 * Saves feature overrides as one serialized HashMap under a single SharedPreferences key, so every
 * read and write handles the whole map.
 */
package com.tordaria.zabava.remote.config

import android.content.SharedPreferences
import ru.rt.video.app.utils.prefs.ICleanablePreference
import ru.rt.video.app.utils.prefs.ObjectPreference

class FeaturePreferences(preferences: SharedPreferences) : IFeaturesPrefs {
    companion object {
        /**
         * Must be assigned before first access, or reading it throws.
         */
        lateinit var INSTANCE: FeaturePreferences
    }

    val prefs = ObjectPreference<HashMap<String, FeaturePref<*>>>(preferences,
                                                                  "qa_feature_prefs_list")
    override val all: Map<String, FeaturePref<*>>?
        get() = prefs.get()

    override fun clear() {
        // Clearing removes the whole stored map, so every override is dropped at once.
        arrayOf<ICleanablePreference>(prefs).forEach(ICleanablePreference::clear)
    }

    override fun put(pref: FeaturePref<*>) {
        // Reads the map or starts an empty one, replaces any entry with the same key, then writes
        // the whole map back.
        val allFeatures = prefs.get() ?: HashMap()
        allFeatures[pref.key] = pref
        prefs.set(allFeatures)
    }

    override fun get(featureKey: String): FeaturePref<*>? {
        // Returns null when no map is stored or the key is absent.
        return prefs.get()?.get(featureKey)
    }
}
