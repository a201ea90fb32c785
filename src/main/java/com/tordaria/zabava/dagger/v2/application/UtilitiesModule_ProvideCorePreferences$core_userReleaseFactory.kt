/*
 * Returns the one CorePreferences held in CorePreferences.instance, typed as itself, on every
 * get(); nothing new is created.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideCorePreferences$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<CorePreferences> {

  override fun get(): CorePreferences {
    // The !! fails fast with NullPointerException when the singleton is missing.
    val preferences = CorePreferences.instance!!
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
