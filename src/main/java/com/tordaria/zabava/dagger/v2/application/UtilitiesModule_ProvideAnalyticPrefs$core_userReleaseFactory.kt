package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideAnalyticPrefs$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<CorePreferences> {

  override fun get(): CorePreferences {
    // Throws NullPointerException while CorePreferences.instance is unset, so this must only run
    // after it is assigned.
    val preferences = CorePreferences.instance!!
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
