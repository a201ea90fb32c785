/*
 * Creates a fresh MyCollectionInteractor on each get() around the IRemoteApi taken from the
 * injected provider, so two calls yield two distinct interactors that may share one API object.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi

class `InteractorsModule_ProvideMyCollectionInteractor$core_userReleaseFactory`(
    @JvmField val module: InteractorsModule,
    @JvmField val remoteApiProvider: Provider<IRemoteApi>) : Provider<MyCollectionInteractor> {

  override fun get(): MyCollectionInteractor {
    // The API comes from the provider at call time, not from a stored field.
    val remoteApi = remoteApiProvider.get()
    val interactor = MyCollectionInteractor(remoteApi)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
