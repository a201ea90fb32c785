/*
 * Supplies an IAgeLimitsInteractor by pulling the remote API, memory-policy helper and cache
 * manager from their providers and building a fresh AgeLimitsInteractor on every get() call.
 * Nothing is cached here, so whether callers share one instance depends on how this provider is
 * wrapped.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.interactors.AgeLimitsInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper

class `ProfileModule_ProvideAgeLimitsInteractor$profile_userReleaseFactory`(
    val module: ProfileModule,
    val remoteApi: Provider<IRemoteApi>,
    val memoryPolicyHelper: Provider<MemoryPolicyHelper>,
    val cacheManager: Provider<CacheManager>
) : Provider<IAgeLimitsInteractor> {
  override fun get(): IAgeLimitsInteractor {
    val api = remoteApi.get()
    val helper = memoryPolicyHelper.get()
    val manager = cacheManager.get()
    // The constructor arguments follow the field order: api, helper, manager.
    val interactor = AgeLimitsInteractor(api, helper, manager)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
