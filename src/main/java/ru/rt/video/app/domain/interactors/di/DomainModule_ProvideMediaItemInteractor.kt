/*
 * A javax.inject Provider that builds a new MediaItemInteractor on every get() call. Each call
 * asks all five dependency providers again, for the remote API, the Rx schedulers, the
 * media-position interactor, the memory-policy helper and the cache manager, and then passes them
 * to the constructor. Nothing is kept between calls, so sharing one interactor has to be arranged
 * outside this class.
 */
package ru.rt.video.app.domain.interactors.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.interactors.mediaitem.MediaItemInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class DomainModule_ProvideMediaItemInteractor(
    val module: DomainModule,
    val apiProvider: Provider<IRemoteApi>,
    val rxSchedulersProvider: Provider<RxSchedulersAbs>,
    val mediaPositionProvider: Provider<IMediaPositionInteractor>,
    val memoryPolicyProvider: Provider<MemoryPolicyHelper>,
    val cacheManagerProvider: Provider<CacheManager>
) : Provider<IMediaItemInteractor> {

    override fun get(): IMediaItemInteractor {
        val remoteApi: IRemoteApi = apiProvider.get()
        val rxSchedulersAbs: RxSchedulersAbs = rxSchedulersProvider.get()
        // Needs an IMediaPositionInteractor; DomainModule_ProvideMediaPositionInteractor is one
        // provider that builds one.
        val mediaPositionInteractor: IMediaPositionInteractor = mediaPositionProvider.get()
        val memoryPolicyHelper: MemoryPolicyHelper = memoryPolicyProvider.get()
        val cacheManager: CacheManager = cacheManagerProvider.get()
        // Arguments are positional, so their order must match MediaItemInteractor's constructor
        // parameters.
        val interactor = MediaItemInteractor(
            remoteApi,
            rxSchedulersAbs,
            mediaPositionInteractor,
            memoryPolicyHelper,
            cacheManager
        )
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
