/*
 * Builds a TokenAuthenticator from an API balancer, network prefs, the token-expiry helper and
 * Gson, fetching each from its provider on every get(). Nothing is cached, so each call yields a
 * new authenticator. If the balancer provider is the unwrapped ApiBalancer factory, each call also
 * builds a new balancer.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson

import javax.inject.Provider

import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.api.interceptor.TokenAuthenticator
import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.prefs.INetworkPrefs

class UpdateTokenModule_ProvideAuthenticatorFactory(
    val module: UpdateTokenModule,
    val apiBalancerProvider: Provider<IApiBalancer>,
    val preferencesProvider: Provider<INetworkPrefs>,
    val tokenExpiredHelperProvider: Provider<TokenExpiredHelper>,
    val gsonProvider: Provider<Gson>
) : Provider<TokenAuthenticator> {

    override fun get(): TokenAuthenticator {
        val module = this.module
        // The balancer is fetched first, so its whole dependency graph is resolved before the
        // prefs, helper and Gson are read.
        val apiBalancer = this.apiBalancerProvider.get()
        val preferences = this.preferencesProvider.get()
        val tokenExpiredHelper = this.tokenExpiredHelperProvider.get()
        val gson = this.gsonProvider.get()
        val tokenAuthenticator =
            TokenAuthenticator(apiBalancer, preferences, tokenExpiredHelper, gson)
        UtcDates.G(
            tokenAuthenticator,
            "Cannot return null from a non-@Nullable @Provides method"
        )
        return tokenAuthenticator
    }
}
