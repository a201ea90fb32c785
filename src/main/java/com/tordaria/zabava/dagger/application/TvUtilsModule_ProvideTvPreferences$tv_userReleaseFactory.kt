/*
 * Builds a new TvPreferences on each get() from the provided Context and the app-private shared
 * preferences file named preferences_tv.
 */
package com.tordaria.zabava.dagger.application

import android.content.Context
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.TvPreferences
import javax.inject.Provider

class `TvUtilsModule_ProvideTvPreferences$tv_userReleaseFactory`(
  val `module`: TvUtilsModule,
  val contextProvider: Provider<Context>
) : Provider<TvPreferences> {
  override fun get(): TvPreferences {
    val context = contextProvider.get()
    // Android returns the same SharedPreferences object for a given name within a process, so
    // every TvPreferences built here reads and writes the same stored values.
    val sharedPreferences =
        context.applicationContext.getSharedPreferences("preferences_tv", Context.MODE_PRIVATE)
    val preferences = TvPreferences(context, sharedPreferences)
    UtcDates.G(preferences, "Cannot return null from a non-@Nullable @Provides method")
    return preferences
  }
}
