/*
 * Wraps Firebase Remote Config. Flags are read as booleans by key, and fetch-and-activate is
 * exposed as an RxJava Completable that always completes. Defaults come from
 * R.xml.remote_config_defaults.
 */
package com.tordaria.zabava.remote.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.tordaria.zabava.R
import io.reactivex.Completable
import timber.log.Timber

class RemoteConfigManager : IRemoteConfig {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Uses the library's default minimum fetch interval.
     */
    val settings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
        .build()

    override fun isEnabled(featureKey: String): Boolean {
        // Returns the active fetched value, or the default from the defaults XML, or false if
        // neither has the key.
        return remoteConfig.getBoolean(featureKey)
    }

    override fun fetch(): Completable {
        // Errors are never emitted; a failed fetch still completes and is only logged.
        return Completable.create { emitter ->
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

            remoteConfig.setConfigSettingsAsync(settings)

            // On failure both listeners run; the emitter ignores the second onComplete after the
            // first.
            remoteConfig.fetchAndActivate().addOnCompleteListener { _ -> emitter.onComplete() }.addOnFailureListener { e ->
                emitter.onComplete()
                Timber.d("Remote config initialization error $e")
            }
        }
    }
}
