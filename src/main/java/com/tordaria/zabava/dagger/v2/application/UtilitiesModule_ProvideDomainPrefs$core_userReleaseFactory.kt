/*
 * Like the CorePreferences factory, returns CorePreferences.instance on each get(), typed as
 * CorePreferences, so domain code shares that object.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideDomainPrefs$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<CorePreferences> {

  override fun get(): CorePreferences {
    // Throws NullPointerException if instance is still null at call time.
    val preferences = CorePreferences.instance!!
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
