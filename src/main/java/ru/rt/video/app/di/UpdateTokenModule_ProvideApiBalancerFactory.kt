/*
 * Supplies an IApiBalancer by building an ApiBalancer from five dependencies. Each get() pulls the
 * connection utilities, network prefs, token-expiry helper, discover-services API and update-token
 * API from their providers in that order. If a provider builds eagerly, its construction runs
 * inside this call. An exception from any one provider aborts the whole get() before ApiBalancer
 * is created.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.UpdateTokenApi
import ru.rt.video.app.api.interceptor.ApiBalancer
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.ConnectionUtils

/**
 * Builds a new ApiBalancer on every get() and caches nothing, so any single-instance behaviour
 * must come from whoever wraps this provider.
 */
class UpdateTokenModule_ProvideApiBalancerFactory(
    val module: UpdateTokenModule,
    val connectionUtilsProvider: Provider<ConnectionUtils>,
    val preferencesProvider: Provider<INetworkPrefs>,
    val tokenExpiredHelperProvider: Provider<TokenExpiredHelper>,
    val discoverServicesApiProvider: Provider<DiscoverServicesApi>,
    val updateTokenApiProvider: Provider<UpdateTokenApi>
) : Provider<IApiBalancer> {

    override fun get(): IApiBalancer {
        val module = this.module
        val connectionUtils = this.connectionUtilsProvider.get()
        val preferences = this.preferencesProvider.get()
        val tokenHelper = this.tokenExpiredHelperProvider.get()
        val discoverServicesApi = this.discoverServicesApiProvider.get()
        val updateTokenApi = this.updateTokenApiProvider.get()
        val apiBalancer =
            ApiBalancer(connectionUtils, preferences, tokenHelper, discoverServicesApi, updateTokenApi)
        UtcDates.G(
            apiBalancer,
            "Cannot return null from a non-@Nullable @Provides method"
        )
        // The balancer is returned typed as IApiBalancer, which is the type the authenticator
        // factory asks for through its Provider<IApiBalancer>.
        return apiBalancer
    }
}
