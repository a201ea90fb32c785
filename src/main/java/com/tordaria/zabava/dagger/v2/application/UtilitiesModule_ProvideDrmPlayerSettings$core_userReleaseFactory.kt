/*
 * Returns the same CorePreferences.instance object on every get(), typed as CorePreferences, so
 * player settings share it with the other preference consumers.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideDrmPlayerSettings$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<CorePreferences> {

  override fun get(): CorePreferences {
    // NullPointerException is thrown here while instance is unset.
    val preferences = CorePreferences.instance!!
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
