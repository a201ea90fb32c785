/*
 * Exposes the provided profile interactor as IProfileEvents by downcasting it, without building a
 * new object.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.interactors.ProfileInteractor
import ru.rt.video.app.push.api.events.IProfileEvents

class `ProfileModule_ProvideProfileEvents$profile_userReleaseFactory`(
    val module: ProfileModule,
    val profileInteractor: Provider<IProfileInteractor>
) : Provider<IProfileEvents> {
  override fun get(): IProfileEvents {
    val interactor = profileInteractor.get()
    // The provider must yield a ProfileInteractor. Any other IProfileInteractor implementation
    // fails here with a ClassCastException.
    val events = interactor as ProfileInteractor
    UtcDates.G(events, "Cannot return null from a non-@Nullable @Provides method")
    return events
  }
}
