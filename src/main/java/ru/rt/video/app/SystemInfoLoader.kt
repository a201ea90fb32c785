/*
 * Loads the device's system info through a Store keyed by Unit, so it holds a single cached entry.
 * The constructor wraps createStore in a StoreHolder and passes that holder, with the cache
 * manager, to UtcDates.X1. loadSystemInfo asks the holder for its store and reads that one entry.
 * Each network fetch also copies the MRF and location into MainActivity's static fields and saves
 * the result in network prefs.
 */
package ru.rt.video.app

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.tordaria.zabava.ui.MainActivity
import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class SystemInfoLoader(
        val remoteApi: IRemoteApi,
        val connectivityManager: ConnectivityManager,
        cacheManager: CacheManager,
        val memoryPolicyHelper: MemoryPolicyHelper,
        val networkPrefs: INetworkPrefs
) {
    val storeHolder = StoreHolder({ createStore() })

    init {
        UtcDates.X1(storeHolder, cacheManager)
    }

    private fun createStore(): Store<SystemInfo, Unit> {
        // The doOnSuccess side effects run only when the fetcher runs. A memory hit leaves
        // MainActivity and the prefs untouched, and a failed fetch writes nothing.
        val fetcher = Fetcher<SystemInfo, Unit> {
            remoteApi.getSystemInfo().doOnSuccess {
                MainActivity.currentMrf = it.currentMrf
                MainActivity.currentLocation = it.curLocation.toString()
                networkPrefs.saveSystemInfo(it)
            }
        }
        val policy = memoryPolicyHelper.createMemoryPolicy(1L)
        // A stale entry is refetched first; the stale value is returned only if that fetch fails.
        // The builder installs the pass-through parser and the no-op persister.
        return StoreBuilder.key<Unit, SystemInfo>()
            .fetcher(fetcher)
            .memoryPolicy(policy)
            .networkBeforeStale()
            .open()
    }

    @SuppressLint("MissingPermission")
    fun getNetworkTypeName(): String? {
        // Returns null when there is no active network.
        return connectivityManager.activeNetworkInfo?.typeName
    }

    fun loadSystemInfo(): Single<SystemInfo> = storeHolder.getStore().get(Unit)
}
