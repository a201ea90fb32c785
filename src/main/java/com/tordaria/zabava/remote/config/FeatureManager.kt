/*
 * Decides whether a feature is on. A locally changed FeaturePref wins; otherwise the remote config
 * decides.
 */
package com.tordaria.zabava.remote.config

class FeatureManager(
    val remoteConfig: IRemoteConfig,
    val featuresPrefs: IFeaturesPrefs
) : IFeatureManager {
    override val prefs: Map<String, FeaturePref<*>>?
        get() = featuresPrefs.all

    override fun isFeatureEnabled(featureKey: String): Boolean {
        val pref = featuresPrefs[featureKey]

        // Example: a stored pref for "use_dash_player" with isChanged false still uses the remote
        // value; with isChanged true and value true it returns true. A non-Boolean value throws
        // ClassCastException.
        return if (pref == null || !pref.isChanged) return remoteConfig.isEnabled(featureKey)
        else pref.value as Boolean
    }

    override fun setPref(pref: FeaturePref<*>) {
        featuresPrefs.put(pref)
    }

    override fun clear() {
        featuresPrefs.clear()
    }
}
