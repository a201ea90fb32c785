package com.tordaria.zabava.dagger.v2.application

import com.tordaria.zabava.remote.config.IFeaturesPrefs
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.remote.config.FeaturePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideFeaturePreferences$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<IFeaturesPrefs> {

  override fun get(): IFeaturesPrefs {
    // Returns the shared FeaturePreferences.INSTANCE each time, and this factory creates
    // no new object.
    val preferences = FeaturePreferences.INSTANCE
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
