/*
 * Creates a SessionInteractor each time get is called. It first takes one instance from each of
 * the eight injected javax.inject providers, then hands them all to the SessionInteractor
 * constructor. All dependencies are resolved before construction starts, so an exception from any
 * provider ends the call before an interactor exists.
 */
package ru.rt.video.app.profile.di

import android.content.Context

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.interactors.auth.SessionInteractor
import ru.rt.video.app.utils.CacheManager

class `ProfileModule_ProvideSessionInteractor$profile_userReleaseFactory`(
  @JvmField val module: ProfileModule,
  @JvmField val remoteApiProvider: Provider<IRemoteApi>,
  @JvmField val contextProvider: Provider<Context>,
  @JvmField val profilePrefsProvider: Provider<IProfilePrefs>,
  @JvmField val menuLoadInteractorProvider: Provider<IMenuLoadInteractor>,
  @JvmField val serviceInteractorProvider: Provider<IServiceInteractor>,
  @JvmField val cacheManagerProvider: Provider<CacheManager>,
  @JvmField val apiBalancerProvider: Provider<IApiBalancer>,
  @JvmField val blockedAccountInteractorProvider: Provider<IBlockedAccountInteractor>
) : Provider<ISessionInteractor> {

  /**
   * Each call asks every provider again. Whether two returned interactors share a dependency
   * instance therefore depends on how each provider is scoped.
   */
  override fun get(): ISessionInteractor {
    val remoteApi = remoteApiProvider.get()
    val context = contextProvider.get()
    val profilePrefs = profilePrefsProvider.get()
    val menuLoadInteractor = menuLoadInteractorProvider.get()
    val serviceInteractor = serviceInteractorProvider.get()
    val cacheManager = cacheManagerProvider.get()
    val apiBalancer = apiBalancerProvider.get()
    val blockedAccountInteractor = blockedAccountInteractorProvider.get()
    // The argument order differs from the field order: apiBalancer goes second and profilePrefs
    // seventh. When adding a dependency, match SessionInteractor's parameter list, not the field
    // list.
    val sessionInteractor = SessionInteractor(remoteApi, apiBalancer, context, menuLoadInteractor,
        serviceInteractor, cacheManager, profilePrefs, blockedAccountInteractor)
    UtcDates.G(sessionInteractor, "Cannot return null from a non-@Nullable @Provides method")
    return sessionInteractor
  }
}
