/*
 * Storage for feature overrides; the operator get allows prefs[key] lookups.
 */
package com.tordaria.zabava.remote.config

interface IFeaturesPrefs {
    val all: Map<String, FeaturePref<*>>?
    fun clear()
    fun put(pref: FeaturePref<*>)
    operator fun get(featureKey: String): FeaturePref<*>?
}
