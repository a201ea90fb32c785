/*
 * Sends free-text searches to the remote API and, at construction, sets up a Store that caches
 * group-search results per query and limit.
 */
package com.tordaria.zabava.interactors.search

import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Single
import ru.rt.video.app.networkdata.data.SearchGroupResponse
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.joinMediaItemTypes
import ru.rt.video.app.networkdata.data.joinSearchTypes
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class SearchInteractor(val api: IRemoteApi,
                       private val memoryPolicyHelper: MemoryPolicyHelper,
                       manager: CacheManager,
                       vararg val contentTypes: ContentType) {

    init {
        // Runs once per instance and passes crateStore, wrapped in a StoreHolder lambda, together
        // with the cache manager.
        UtcDates.X1(StoreHolder { crateStore() }, manager)
    }

    /**
     * On each cache miss for a key, the store calls api.groupSearch with that key's query and
     * limit. Entries follow the helper's memory policy built from 60, and networkBeforeStale makes
     * the store try the network before serving a stale entry.
     */
    private fun crateStore(): Store<SearchGroupResponse, StoreKey> {
        return StoreBuilder.key<StoreKey, SearchGroupResponse>()
                .fetcher(Fetcher<SearchGroupResponse, StoreKey> { key ->
                    api.groupSearch(key.query, key.limit, null)
                })
                .memoryPolicy(memoryPolicyHelper.createMemoryPolicy(60))
                .networkBeforeStale()
                .open()
    }

    /**
     * As a data class, keys with equal query and limit address the same cached entry.
     */
    data class StoreKey(var query: String? = null, var limit: Int = 0)

    fun search(query: String,
               offset: Int,
               scopes: List<ContentType> = emptyList(),
               mediaTypes: List<String> = emptyList(),
               extendedTypes: Boolean? = null,
               limit: Int = 20): Single<SearchResponse> {
        // The search scope is fixed; the joined content types are not sent
        joinSearchTypes(*scopes.toTypedArray())
        /**
         * Each list is spread into its join function's varargs, so with the defaults both calls
         * receive no arguments.
         */
        val mediaType = joinMediaItemTypes(*mediaTypes.toTypedArray())

        /**
         * Of the joined lists, only mediaType is sent, with the page's offset and limit.
         */
        return api.search(query, "channel,epg,karaoke_item,media_item", mediaType, offset, limit, null, null)
    }
}
