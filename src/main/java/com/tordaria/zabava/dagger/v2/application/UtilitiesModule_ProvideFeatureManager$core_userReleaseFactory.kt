/*
 * Builds a FeatureManager on each get() from an IRemoteConfig and an IFeaturesPrefs pulled from
 * their providers, and returns it typed as IFeatureManager. Nothing is kept between calls, so
 * separate requests produce distinct managers over whatever those two providers return.
 */
package com.tordaria.zabava.dagger.v2.application

import com.tordaria.zabava.remote.config.IFeatureManager
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.remote.config.FeatureManager
import com.tordaria.zabava.remote.config.IFeaturesPrefs
import com.tordaria.zabava.remote.config.IRemoteConfig

import javax.inject.Provider

class `UtilitiesModule_ProvideFeatureManager$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule,
    @JvmField val remoteConfigProvider: Provider<IRemoteConfig>,
    @JvmField val featuresPrefsProvider: Provider<IFeaturesPrefs>) : Provider<IFeatureManager> {

  override fun get(): IFeatureManager {
    // Remote config is fetched first, then the feature preferences; both go to the constructor in
    // that order.
    val remoteConfig = remoteConfigProvider.get()
    val featuresPrefs = featuresPrefsProvider.get()
    val manager = FeatureManager(remoteConfig, featuresPrefs)
    UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
    return manager
  }
}
