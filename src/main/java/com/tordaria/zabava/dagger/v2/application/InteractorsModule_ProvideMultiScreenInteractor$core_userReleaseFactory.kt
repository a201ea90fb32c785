/*
 * Assembles a MultiScreenInteractor from two collaborators: each get() pulls a DevicesInteractor
 * and an IMediaPositionInteractor from their providers and passes both to a new instance. Nothing
 * is cached here, so repeated calls give separate MultiScreenInteractor objects built over
 * whatever the two providers return at that moment.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor

import javax.inject.Provider

import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor

class `InteractorsModule_ProvideMultiScreenInteractor$core_userReleaseFactory`(
    @JvmField val module: InteractorsModule,
    @JvmField val devicesInteractorProvider: Provider<DevicesInteractor>,
    @JvmField val mediaPositionInteractorProvider: Provider<IMediaPositionInteractor>) : Provider<MultiScreenInteractor> {

  override fun get(): MultiScreenInteractor {
    // Both values are taken before construction, in the same order as the constructor's
    // parameters.
    val devicesInteractor = devicesInteractorProvider.get()
    val mediaPositionInteractor = mediaPositionInteractorProvider.get()
    val interactor = MultiScreenInteractor(devicesInteractor, mediaPositionInteractor)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
