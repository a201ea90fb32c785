/*
 * Provides a CountryNotSupportedInterceptor that holds the network prefs. Each get() call requests
 * the prefs and creates a new interceptor.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.prefs.INetworkPrefs

class ApiModule_ProvideCountryNotSupportedIntercatorFactory(
  private val module: ApiModule,
  private val prefsProvider: Provider<INetworkPrefs>,
) : Provider<CountryNotSupportedInterceptor> {
  override fun get(): CountryNotSupportedInterceptor {
    val prefs = prefsProvider.get()
    val interceptor = CountryNotSupportedInterceptor(prefs)
    UtcDates.G(interceptor, "Cannot return null from a non-@Nullable @Provides method")
    return interceptor
  }
}
