/*
 * Creates a TimeSyncController on every get() from an IRemoteApi and an RxSchedulersAbs, both read
 * fresh from their providers. The factory keeps no controller between calls, so each caller gets a
 * separate one that shares only what those two providers return.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.timesync.TimeSyncController

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class InteractorsModule_ProvideTimeSyncControllerFactory(
    @JvmField val module: InteractorsModule,
    @JvmField val remoteApiProvider: Provider<IRemoteApi>,
    @JvmField val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>) : Provider<TimeSyncController> {

  override fun get(): TimeSyncController {
    val remoteApi = remoteApiProvider.get()
    // Fetched after the remote API; both are ready before the constructor runs.
    val rxSchedulersAbs = rxSchedulersAbsProvider.get()
    val controller = TimeSyncController(remoteApi, rxSchedulersAbs)
    UtcDates.G(controller, "Cannot return null from a non-@Nullable @Provides method")
    return controller
  }
}
