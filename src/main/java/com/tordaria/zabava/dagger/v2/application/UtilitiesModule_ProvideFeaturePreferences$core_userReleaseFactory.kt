package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.remote.config.FeaturePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideFeaturePreferences$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<FeaturePreferences> {

  override fun get(): FeaturePreferences {
    // Returns the shared FeaturePreferences.INSTANCE each time, and this factory creates
    // no new object.
    val preferences = FeaturePreferences.INSTANCE
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
