/*
 * Builds a ProfileSettingsInteractor from the remote API, cache manager and profile prefs each
 * time get() runs. Its type is the one the settings-events factory re-exposes, so a single
 * settings object can fill both roles when the providers are wired that way.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.interactors.ProfileSettingsInteractor
import ru.rt.video.app.utils.CacheManager

class `ProfileModule_ProvideProfileSettingsInteractor$profile_userReleaseFactory`(
    val module: ProfileModule,
    val remoteApi: Provider<IRemoteApi>,
    val cacheManager: Provider<CacheManager>,
    val profilePrefs: Provider<IProfilePrefs>
) : Provider<IProfileSettingsInteractor> {
  override fun get(): IProfileSettingsInteractor {
    val api = remoteApi.get()
    val manager = cacheManager.get()
    val prefs = profilePrefs.get()
    // The constructor order is api, manager, prefs, the same as the fields.
    val interactor = ProfileSettingsInteractor(api, manager, prefs)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
