/*
 * Builds a ServiceInteractor from the remote API, memory-policy helper, menu-load interactor,
 * cache manager and Rx schedulers. Every get() resolves each provider once and creates a new
 * instance. It depends on the IMenuLoadInteractor type that the menu-load factory produces.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.interactors.ServiceInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `ProfileModule_ProvideServiceInteractor$profile_userReleaseFactory`(
    val module: ProfileModule,
    val remoteApi: Provider<IRemoteApi>,
    val memoryPolicyHelper: Provider<MemoryPolicyHelper>,
    val menuLoadInteractor: Provider<IMenuLoadInteractor>,
    val cacheManager: Provider<CacheManager>,
    val rxSchedulersAbs: Provider<RxSchedulersAbs>
) : Provider<IServiceInteractor> {
  override fun get(): IServiceInteractor {
    val api = remoteApi.get()
    val helper = memoryPolicyHelper.get()
    val menuLoad = menuLoadInteractor.get()
    val manager = cacheManager.get()
    val schedulers = rxSchedulersAbs.get()
    // The constructor takes schedulers before the cache manager, which is the reverse of the field
    // and local order. Keep that swap when editing, or the arguments will land in the wrong slots.
    val interactor = ServiceInteractor(api, helper, menuLoad, schedulers, manager)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
