/*
 * Builds a PurchaseHistoryInteractor per get() from the IRemoteApi supplied by the injected
 * provider. No instance is kept, so every caller that asks this factory receives its own
 * interactor.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi

class `InteractorsModule_ProvidePurchaseHistoryInteractor$core_userReleaseFactory`(
    @JvmField val module: InteractorsModule,
    @JvmField val remoteApiProvider: Provider<IRemoteApi>) : Provider<PurchaseHistoryInteractor> {

  override fun get(): PurchaseHistoryInteractor {
    // Read on each call, so the interactor uses the API the provider gives at that moment.
    val remoteApi = remoteApiProvider.get()
    val interactor = PurchaseHistoryInteractor(remoteApi)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
