/*
 * A javax.inject Provider that builds a new TvInteractor on every get() call. Each time it asks
 * all five dependency providers again, for the remote API, the resource resolver, the
 * memory-policy helper, the cache manager and the favorites interactor. Nothing is kept between
 * calls.
 */
package ru.rt.video.app.domain.interactors.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.domain.interactors.tv.TvInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper

class DomainModule_ProvideTvInteractor(
    val module: DomainModule,
    val apiProvider: Provider<IRemoteApi>,
    val resolverProvider: Provider<IResourceResolver>,
    val memoryPolicyProvider: Provider<MemoryPolicyHelper>,
    val cacheManagerProvider: Provider<CacheManager>,
    val favoritesProvider: Provider<IFavoritesInteractor>
) : Provider<ITvInteractor> {

    override fun get(): ITvInteractor {
        val remoteApi: IRemoteApi = apiProvider.get()
        val resourceResolver: IResourceResolver = resolverProvider.get()
        val memoryPolicyHelper: MemoryPolicyHelper = memoryPolicyProvider.get()
        val cacheManager: CacheManager = cacheManagerProvider.get()
        // This favorites interactor may itself come from DomainModule_ProvideFavoritesInteractor.
        val favoritesInteractor: IFavoritesInteractor = favoritesProvider.get()
        // The constructor takes these in a different order from the one they are fetched in:
        // memory policy, cache, favorites, resolver, and the remote API last. Keep that order when
        // editing.
        val interactor = TvInteractor(
            memoryPolicyHelper,
            cacheManager,
            favoritesInteractor,
            resourceResolver,
            remoteApi
        )
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
