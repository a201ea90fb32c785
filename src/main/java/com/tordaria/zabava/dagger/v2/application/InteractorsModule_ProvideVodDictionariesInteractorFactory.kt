/*
 * Builds a new VodDictionariesInteractor on each get() around the IRemoteApi that the injected
 * provider returns. No instance is cached here, so repeated calls produce distinct interactors.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi

class InteractorsModule_ProvideVodDictionariesInteractorFactory(
    @JvmField val module: InteractorsModule,
    @JvmField val remoteApiProvider: Provider<IRemoteApi>) : Provider<VodDictionariesInteractor> {

  override fun get(): VodDictionariesInteractor {
    val remoteApi = remoteApiProvider.get()
    val interactor = VodDictionariesInteractor(remoteApi)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
