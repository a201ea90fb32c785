/*
 * Builds a new ErrorMessageResolver on each get() from an IResourceResolver and an INetworkPrefs
 * taken from their providers. The resolver gets both collaborators at construction; nothing is
 * cached here, so every call makes a separate resolver over whatever the two providers return.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.ErrorMessageResolver

import javax.inject.Provider

import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IResourceResolver

class `UtilitiesModule_ProvideErrorMessageResolver$core_userReleaseFactory`(
    @JvmField val module: UtilitiesModule,
    @JvmField val resourceResolverProvider: Provider<IResourceResolver>,
    @JvmField val networkPrefsProvider: Provider<INetworkPrefs>) : Provider<ErrorMessageResolver> {

  override fun get(): ErrorMessageResolver {
    // Both inputs are fetched before construction, in the constructor's argument order: resource
    // resolver, then network preferences.
    val resourceResolver = resourceResolverProvider.get()
    val networkPrefs = networkPrefsProvider.get()
    val errorMessageResolver = ErrorMessageResolver(resourceResolver, networkPrefs)
    UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable @Provides method")
    return errorMessageResolver
  }
}
