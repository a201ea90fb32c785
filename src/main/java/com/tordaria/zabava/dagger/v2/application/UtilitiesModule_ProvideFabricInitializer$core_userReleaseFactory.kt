/*
 * Creates a FabricInitializer on every get() around the Context supplied by the injected provider.
 * Each call makes a new initializer, so any one-time setup it performs depends on how callers
 * share the result.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.fabric.FabricInitializer

import javax.inject.Provider

class `UtilitiesModule_ProvideFabricInitializer$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule,
    @JvmField val contextProvider: Provider<Context>) : Provider<FabricInitializer> {

  override fun get(): FabricInitializer {
    // The Context is read per call, not stored.
    val context = contextProvider.get()
    val initializer = FabricInitializer(context)
    UtcDates.G(initializer, "Cannot return null from a non-@Nullable @Provides method")
    return initializer
  }
}
