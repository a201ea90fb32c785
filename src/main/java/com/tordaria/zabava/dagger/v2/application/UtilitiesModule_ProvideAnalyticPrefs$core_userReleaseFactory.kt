/*
 * Exposes the CorePreferences singleton as IAnalyticPrefs, reading CorePreferences.instance on
 * every get() and returning that shared object instead of creating one.
 */
package com.tordaria.zabava.dagger.v2.application

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences

import javax.inject.Provider

class `UtilitiesModule_ProvideAnalyticPrefs$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule) : Provider<IAnalyticPrefs> {

  override fun get(): IAnalyticPrefs {
    // The !! throws NullPointerException while instance is still unset, so it must be set before
    // the first get().
    val preferences = CorePreferences.instance!!
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
