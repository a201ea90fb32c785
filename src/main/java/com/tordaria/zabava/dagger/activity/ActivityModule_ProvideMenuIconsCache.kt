/*
 * Provides a fresh MenuIconsCache on each get() call, first passing it, together with the
 * CacheManager from its provider, to UtcDates.X1.
 */
package com.tordaria.zabava.dagger.activity

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.menu.view.MenuIconsCache
import javax.inject.Provider
import ru.rt.video.app.utils.CacheManager

class `ActivityModule_ProvideMenuIconsCache$tv_userReleaseFactory`(
    @JvmField val module: ActivityModule,
    @JvmField val cacheManagerProvider: Provider<CacheManager>
) : Provider<MenuIconsCache> {

    override fun get(): MenuIconsCache {
        // The cache manager is fetched before the cache is constructed, so a failing CacheManager
        // provider stops get() before any cache exists.
        val cacheManager = cacheManagerProvider.get()
        val cache = MenuIconsCache()
        // Hands the new cache over to the cache manager
        UtcDates.X1(cache, cacheManager)
        UtcDates.G(cache, "Cannot return null from a non-@Nullable @Provides method")
        return cache
    }
}
