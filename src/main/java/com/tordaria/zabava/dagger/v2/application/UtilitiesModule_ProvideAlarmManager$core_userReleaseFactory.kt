/*
 * Looks up the system AlarmManager through the Context from the injected provider on each get(),
 * so the result is whatever service object that Context returns.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.AlarmManager
import android.content.Context

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

class `UtilitiesModule_ProvideAlarmManager$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule,
    @JvmField val contextProvider: Provider<Context>) : Provider<AlarmManager> {

  override fun get(): AlarmManager {
    val context = contextProvider.get()
    // The cast throws if getSystemService yields null or another type, so a null never gets past
    // this line.
    val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
    return manager
  }
}
