/*
 * Builds a new DevicesInteractor on every get() from the IRemoteApi that the injected provider
 * returns, then passes it with a message to UtcDates.G before handing it back.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.devices.DevicesInteractor

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi

class `InteractorsModule_ProvideDevicesInteractor$core_userReleaseFactory`(
    @JvmField val module: InteractorsModule,
    @JvmField val remoteApiProvider: Provider<IRemoteApi>) : Provider<DevicesInteractor> {

  override fun get(): DevicesInteractor {
    // The remote API is fetched on every call, not stored.
    val remoteApi = remoteApiProvider.get()
    val interactor = DevicesInteractor(remoteApi)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
