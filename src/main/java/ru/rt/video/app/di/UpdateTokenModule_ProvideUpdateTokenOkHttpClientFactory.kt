/*
 * Assembles the OkHttpClient for update-token calls, with fixed connect and read timeouts and
 * interceptors in a set order. Each get() resolves all eight dependency providers up front and
 * builds a new client. Config and prefs are read only at build time to choose the logging
 * interceptor and to decide whether loggerInterceptor joins the chain. A later change to debug, QA
 * or analytics settings does not affect clients that were already built.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import java.util.concurrent.TimeUnit

import javax.inject.Provider

import okhttp3.OkHttpClient

import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.RequestHeaderInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider

class UpdateTokenModule_ProvideUpdateTokenOkHttpClientFactory(
    val module: UpdateTokenModule,
    val loggerInterceptorProvider: Provider<LoggerInterceptor>,
    val preferencesProvider: Provider<INetworkPrefs>,
    val configProviderProvider: Provider<IConfigProvider>,
    val requestTimeoutInterceptorProvider: Provider<RequestTimeoutInterceptor>,
    val apiUrlInterceptorProvider: Provider<ApiUrlInterceptor>,
    val requestHeaderInterceptorProvider: Provider<RequestHeaderInterceptor>,
    val countryNotSupportedInterceptorProvider: Provider<CountryNotSupportedInterceptor>,
    val sessionIdInterceptorProvider: Provider<SessionIdInterceptor>
) : Provider<OkHttpClient> {

    override fun get(): OkHttpClient {
        val module = this.module
        // loggerInterceptor is fetched even when the condition below leaves it out of the chain,
        // so its provider is called on every get().
        val loggerInterceptor = this.loggerInterceptorProvider.get()
        val preferences = this.preferencesProvider.get()
        val configProvider = this.configProviderProvider.get()
        val requestTimeoutInterceptor = this.requestTimeoutInterceptorProvider.get()
        val apiUrlInterceptor = this.apiUrlInterceptorProvider.get()
        val requestHeaderInterceptor = this.requestHeaderInterceptorProvider.get()
        val countryNotSupportedInterceptor = this.countryNotSupportedInterceptorProvider.get()
        val sessionIdInterceptor = this.sessionIdInterceptorProvider.get()
        // newBuilder() on a default client starts from OkHttp defaults, and the built client
        // shares that default client's connection pool and dispatcher.
        val client = OkHttpClient()
        val newBuilder = client.newBuilder()
        // A connection attempt waits up to 5 seconds and each socket read up to 15 seconds; write
        // and call timeouts keep OkHttp's defaults.
        newBuilder.connectTimeout(5L, TimeUnit.SECONDS)
        newBuilder.readTimeout(15L, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added, so apiUrlInterceptor sees the
        // outgoing request first and the response last.
        newBuilder.addInterceptor(apiUrlInterceptor)
        newBuilder.addInterceptor(countryNotSupportedInterceptor)
        newBuilder.addInterceptor(requestHeaderInterceptor)
        newBuilder.addInterceptor(sessionIdInterceptor)
        // UtcDates.T builds this interceptor from the debug-mode pref and the config, and it sits
        // between sessionIdInterceptor and requestTimeoutInterceptor.
        val loggingInterceptor = UtcDates.T(preferences.isDebugMode(), configProvider)
        newBuilder.addInterceptor(loggingInterceptor)
        newBuilder.addInterceptor(requestTimeoutInterceptor)
        // loggerInterceptor is added only in debug or QA builds or when analytics is enabled.
        // Since it is added last, it sees the request after every other interceptor.
        if (configProvider.isDebug() ||
            configProvider.isQa() ||
            preferences.isAnalyticsEnabled()
        ) {
            newBuilder.addInterceptor(loggerInterceptor)
        }
        val updateTokenOkHttpClient = newBuilder.build()
        UtcDates.G(
            updateTokenOkHttpClient,
            "Cannot return null from a non-@Nullable @Provides method"
        )
        return updateTokenOkHttpClient
    }
}
