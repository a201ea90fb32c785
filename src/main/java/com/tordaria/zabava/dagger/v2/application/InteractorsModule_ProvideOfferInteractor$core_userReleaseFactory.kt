/*
 * Creates a new OfferInteractor on every get(), wrapping the IRemoteApi read from the injected
 * provider at that moment, and passes it with a message to UtcDates.G before returning it.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.offer.OfferInteractor

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi

class `InteractorsModule_ProvideOfferInteractor$core_userReleaseFactory`(
    @JvmField val module: InteractorsModule,
    @JvmField val remoteApiProvider: Provider<IRemoteApi>) : Provider<OfferInteractor> {

  override fun get(): OfferInteractor {
    val remoteApi = remoteApiProvider.get()
    val interactor = OfferInteractor(remoteApi)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
