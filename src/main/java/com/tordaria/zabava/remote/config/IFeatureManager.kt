/*
 * Reads and changes feature flags, with local overrides on top of remote config.
 */
package com.tordaria.zabava.remote.config

interface IFeatureManager {
    val prefs: Map<String, FeaturePref<*>>?

    fun isFeatureEnabled(featureKey: String): Boolean
    fun setPref(pref: FeaturePref<*>)
    fun clear()
}
