package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor

class `ProfileModule_ProvideSessionEvents$profile_userReleaseFactory`(
    val module: ProfileModule,
    val sessionInteractor: Provider<ISessionInteractor>
) : Provider<Any> {
  /**
   * Returns the very object the session provider yields, without wrapping or copying it.
   */
  override fun get(): Any {
    val interactor = sessionInteractor.get()
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
