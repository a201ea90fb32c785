/*
 * Holds one boolean feature flag under its key.
 */
package com.tordaria.zabava.remote.config

data class FeatureData(val key: String, val value: Boolean) {
    /**
     * Equality and hash use only the key, so ("a", true) equals ("a", false), and a set keeps one
     * entry per key.
     */
    override fun equals(other: Any?): Boolean {
        return other is FeatureData && key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
