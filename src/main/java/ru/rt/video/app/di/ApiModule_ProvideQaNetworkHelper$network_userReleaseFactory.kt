/*
 * Supplies the IQaNetworkHelper binding as a QaNetworkHelper built from network preferences, the
 * resource resolver and the cache manager, each taken from its Provider when get() runs. Every
 * call builds a new helper.
 */
package ru.rt.video.app.di

import ru.rt.video.app.utils.network.IQaNetworkHelper
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.network.QaNetworkHelper

class `ApiModule_ProvideQaNetworkHelper$network_userReleaseFactory`(
    val apiModule: ApiModule,
    val networkPrefsProvider: Provider<INetworkPrefs>,
    val resourceResolverProvider: Provider<IResourceResolver>,
    val cacheManagerProvider: Provider<CacheManager>
) : Provider<IQaNetworkHelper> {

    override fun get(): IQaNetworkHelper {
        val preferences = networkPrefsProvider.get()
        val resourceResolver = resourceResolverProvider.get()
        val cacheManager = cacheManagerProvider.get()
        // Arguments are passed by position and must match QaNetworkHelper's constructor order.
        // Callers only see the interface, so changing the implementation only requires changing
        // this line.
        val helper = QaNetworkHelper(preferences, resourceResolver, cacheManager)
        UtcDates.G(helper, "Cannot return null from a non-@Nullable @Provides method")
        return helper
    }
}
