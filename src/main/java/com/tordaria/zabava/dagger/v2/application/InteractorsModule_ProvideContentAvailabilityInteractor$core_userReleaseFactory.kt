/*
 * Hands out an IContentAvailabilityInteractor by forwarding each get() to an injected
 * ContentAvailabilityInteractor provider, so whether callers share one instance depends entirely
 * on that inner provider.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.content.ContentAvailabilityInteractor
import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor

import javax.inject.Provider

class `InteractorsModule_ProvideContentAvailabilityInteractor$core_userReleaseFactory`(
    @JvmField val module: InteractorsModule,
    @JvmField val contentAvailabilityInteractorProvider: Provider<ContentAvailabilityInteractor>) : Provider<IContentAvailabilityInteractor> {

  override fun get(): IContentAvailabilityInteractor {
    // Nothing is built here: the concrete interactor goes back to the caller typed as its
    // interface.
    val interactor = contentAvailabilityInteractorProvider.get()
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
