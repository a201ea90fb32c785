/*
 * Provides a TokenExpiredHelper built from network prefs and the cache manager, creating a new one
 * on each get(). The balancer and authenticator factories each receive this helper through their
 * own provider, so they share one instance only if that provider is scoped.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager

class UpdateTokenModule_ProvideTokenExpiredHelperFactory(
    val module: UpdateTokenModule,
    val preferencesProvider: Provider<INetworkPrefs>,
    val cacheManagerProvider: Provider<CacheManager>
) : Provider<TokenExpiredHelper> {

    override fun get(): TokenExpiredHelper {
        val module = this.module
        val preferences = this.preferencesProvider.get()
        val cacheManager = this.cacheManagerProvider.get()
        val tokenExpiredHelper = TokenExpiredHelper(preferences, cacheManager)
        UtcDates.G(
            tokenExpiredHelper,
            "Cannot return null from a non-@Nullable @Provides method"
        )
        return tokenExpiredHelper
    }
}
