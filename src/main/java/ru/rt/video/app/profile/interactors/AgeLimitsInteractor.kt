/*
 * Loads the age level list from the remote API through a Store that keeps it in memory. The
 * StoreHolder is built around createStore, so the store comes from that factory. loadAgeLevels
 * then reads from the holder's store under one fixed key.
 */
package ru.rt.video.app.profile.interactors

import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder

import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class AgeLimitsInteractor(@JvmField val remoteApi: IRemoteApi, @JvmField val memoryPolicyHelper: MemoryPolicyHelper, cacheManager: CacheManager) : IAgeLimitsInteractor {
    @JvmField val ageLevelStoreHolder = StoreHolder(this::createStore).also { UtcDates.X1(it, cacheManager) }

    private fun createStore(): Store<AgeLevelList, Int> {
        val fetcher = object : Fetcher<AgeLevelList, Int> {
            // The key is never read, so every key fetches the same single list.
            override fun fetch(id: Int): Single<AgeLevelList> = remoteApi.getAgeLevels()
        }
        // The memory policy is built from 1L. With networkBeforeStale, the store goes to the
        // network once its cached entry is stale.
        return StoreBuilder.key<Int, AgeLevelList>()
            .fetcher(fetcher)
            .memoryPolicy(memoryPolicyHelper.createMemoryPolicy(1L))
            .networkBeforeStale()
            .open()
    }

    /**
     * Key 0 is arbitrary, since fetch ignores it. It must stay constant so that repeated calls
     * share one cached entry.
     */
    override fun loadAgeLevels(): Single<AgeLevelList> = ageLevelStoreHolder.getStore().get(0)
}
