/*
 * A stored feature override; when isChanged is set, FeatureManager uses value instead of the
 * remote config.
 */
package com.tordaria.zabava.remote.config

import java.io.Serializable

data class FeaturePref<T>(var isChanged: Boolean, var value: T, val key: String) : Serializable
