/*
 * Re-exposes whatever IProfileSettingsInteractor the provider returns as IProfileSettingsEvents,
 * with no cast and no new object, because the interactor type is assignable to the events type.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.push.api.events.IProfileSettingsEvents

class `ProfileModule_ProvideProfileSettingsEvents$profile_userReleaseFactory`(
    val module: ProfileModule,
    val profileSettingsInteractor: Provider<IProfileSettingsInteractor>
) : Provider<IProfileSettingsEvents> {
  override fun get(): IProfileSettingsEvents {
    val interactor = profileSettingsInteractor.get()
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
