/*
 * Builds a MenuLoadInteractor from the remote API, profile prefs, SystemInfoLoader, memory-policy
 * helper and cache manager. Each provider is resolved once per get(), and every call constructs a
 * new instance. Its output type, IMenuLoadInteractor, is an input to both the login and service
 * interactor factories.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.interactors.MenuLoadInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper

class `ProfileModule_ProvideMenuLoadInteractor$profile_userReleaseFactory`(
    val module: ProfileModule,
    val remoteApi: Provider<IRemoteApi>,
    val profilePrefs: Provider<IProfilePrefs>,
    val systemInfoLoader: Provider<SystemInfoLoader>,
    val memoryPolicyHelper: Provider<MemoryPolicyHelper>,
    val cacheManager: Provider<CacheManager>
) : Provider<IMenuLoadInteractor> {
  override fun get(): IMenuLoadInteractor {
    val api = remoteApi.get()
    val prefs = profilePrefs.get()
    val loader = systemInfoLoader.get()
    val helper = memoryPolicyHelper.get()
    val manager = cacheManager.get()
    // The constructor order matches the field order: api, prefs, loader, helper, manager.
    val interactor = MenuLoadInteractor(api, prefs, loader, helper, manager)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
