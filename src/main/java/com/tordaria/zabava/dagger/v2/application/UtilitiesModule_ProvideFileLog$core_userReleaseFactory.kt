/*
 * Creates a new FileLogger on each get() from the Context given by the injected provider, so every
 * caller of this factory gets its own logger.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.log.FileLogger

import javax.inject.Provider

class `UtilitiesModule_ProvideFileLog$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule,
    @JvmField val contextProvider: Provider<Context>) : Provider<FileLogger> {

  override fun get(): FileLogger {
    // Taken from the provider at call time.
    val context = contextProvider.get()
    val logger = FileLogger(context)
    UtcDates.G(logger, "Cannot return null from a non-@Nullable @Provides method")
    return logger
  }
}
