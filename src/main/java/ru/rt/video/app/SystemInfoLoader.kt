package ru.rt.video.app

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.MultiParser
import com.nytimes.android.external.store3.base.impl.RealInternalStore
import com.nytimes.android.external.store3.base.impl.RealStore
import com.nytimes.android.external.store3.base.impl.StalePolicy
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.util.NoKeyParser
import com.nytimes.android.external.store3.util.NoopParserFunc
import com.nytimes.android.external.store3.util.NoopPersister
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
    /**
     * createStore is passed as a lambda, so StoreHolder decides when the Store is built.
     */
    val storeHolder = StoreHolder({ createStore() })

    init {
        UtcDates.X1(storeHolder, cacheManager)
    }

    private fun createStore(): Store<SystemInfo, Unit> {
        val parsers = ArrayList<NoKeyParser<Unit, SystemInfo, SystemInfo>>()
        val fetcher = Fetcher<SystemInfo, Unit> {
            // These side effects run only when the fetcher hits the network. A value served from
            // the memory cache does not touch them, so MainActivity's statics and networkPrefs
            // always reflect the last fetched response.
            remoteApi.getSystemInfo().doOnSuccess {
                MainActivity.currentMrf = it.currentMrf
                MainActivity.currentLocation = it.curLocation.toString()
                networkPrefs.saveSystemInfo(it)
            }
        }
        val policy = memoryPolicyHelper.createMemoryPolicy(1L)
        // A stale entry is refetched first; the stale SystemInfo is used only if that request
        // fails.
        val stalePolicy = StalePolicy.NETWORK_BEFORE_STALE
        val persister = NoopPersister<SystemInfo, Unit>(policy)
        // Raw data is used as parsed data, so a pass-through parser is installed
        if (parsers.isEmpty()) {
            val parserFunc = NoopParserFunc<SystemInfo, SystemInfo>()
            parsers.clear()
            parsers.add(NoKeyParser(parserFunc))
        }
        val parser = MultiParser<Unit, SystemInfo, SystemInfo>(parsers)
        return RealStore(RealInternalStore(fetcher, persister, parser, policy, stalePolicy))
    }

    /**
     * Needs the network-state permission declared in the manifest. Returns null when no network is
     * active.
     */
    @SuppressLint("MissingPermission")
    fun getNetworkTypeName(): String? {
        return connectivityManager.activeNetworkInfo?.typeName
    }

    /**
     * Unit is the only key, so all callers share one cached SystemInfo.
     */
    fun loadSystemInfo(): Single<SystemInfo> = storeHolder.getStore().get(Unit)
}
