/*
 * Returns the provided session interactor typed as ISessionEvents, with no new object and no cast,
 * since ISessionInteractor is assignable to ISessionEvents.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.push.api.events.ISessionEvents

class `ProfileModule_ProvideSessionEvents$profile_userReleaseFactory`(
    val module: ProfileModule,
    val sessionInteractor: Provider<ISessionInteractor>
) : Provider<ISessionEvents> {
  override fun get(): ISessionEvents {
    val interactor = sessionInteractor.get()
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
