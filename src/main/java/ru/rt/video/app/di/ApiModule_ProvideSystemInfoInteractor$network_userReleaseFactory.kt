/*
 * Supplies SystemInfoLoader from five dependencies, each taken from its Provider when get() runs:
 * the Retrofit-backed IRemoteApi, Android's ConnectivityManager, the cache manager, the memory
 * policy helper and the network preferences. A new loader is built on every call.
 */
package ru.rt.video.app.di

import android.net.ConnectivityManager
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper

class `ApiModule_ProvideSystemInfoInteractor$network_userReleaseFactory`(
    val apiModule: ApiModule,
    val remoteApiProvider: Provider<IRemoteApi>,
    val connectivityManagerProvider: Provider<ConnectivityManager>,
    val cacheManagerProvider: Provider<CacheManager>,
    val memoryPolicyHelperProvider: Provider<MemoryPolicyHelper>,
    val networkPrefsProvider: Provider<INetworkPrefs>
) : Provider<SystemInfoLoader> {
    override fun get(): SystemInfoLoader {
        val api = remoteApiProvider.get()
        val connectivityManager = connectivityManagerProvider.get()
        val cacheManager = cacheManagerProvider.get()
        val memoryPolicyHelper = memoryPolicyHelperProvider.get()
        val networkPrefs = networkPrefsProvider.get()
        // Arguments are passed by position and must stay in the order of SystemInfoLoader's
        // constructor: API, connectivity manager, cache manager, memory policy helper, then
        // network prefs.
        val loader = SystemInfoLoader(api, connectivityManager, cacheManager, memoryPolicyHelper, networkPrefs)
        UtcDates.G(loader, "Cannot return null from a non-@Nullable @Provides method")
        return loader
    }
}
