package ru.rt.video.app.utils

import com.nytimes.android.external.store3.base.impl.Store

/**
 * Builds the store on first use and keeps it until it is cleared, so a cleared cache starts empty.
 */
class StoreHolder<V, K>(private val createStore: () -> Store<V, K>) : CacheManager.Clearable {
    var cachedStore: Store<V, K>? = null

    fun getStore(): Store<V, K> = cachedStore ?: createStore().also { cachedStore = it }

    override fun clear() {
        cachedStore = null
    }
}
