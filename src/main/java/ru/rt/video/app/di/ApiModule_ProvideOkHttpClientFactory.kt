/*
 * Assembles the main OkHttpClient. get() first resolves all nine dependencies from their
 * Providers, then configures a builder with fixed timeouts, a token authenticator and a chain of
 * application interceptors, and builds a new client on every call. The order of the addInterceptor
 * calls sets the chain order: OkHttp runs application interceptors in insertion order on the way
 * out and in reverse on the way back. Whether logging is added is decided only at build time, so
 * later changes to the debug, QA or analytics settings do not add or remove the logger in a client
 * that is already built.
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
import ru.rt.video.app.api.interceptor.TokenAuthenticator
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider

/**
 * Строит [okhttp3.OkHttpClient]
 */
class ApiModule_ProvideOkHttpClientFactory(
    val apiModule: ApiModule,
    val loggerInterceptorProvider: Provider<LoggerInterceptor>,
    val sessionIdInterceptorProvider: Provider<SessionIdInterceptor>,
    val countryNotSupportedInterceptorProvider: Provider<CountryNotSupportedInterceptor>,
    val networkPrefsProvider: Provider<INetworkPrefs>,
    val apiUrlInterceptorProvider: Provider<ApiUrlInterceptor>,
    val requestHeaderInterceptorProvider: Provider<RequestHeaderInterceptor>,
    val configProviderProvider: Provider<IConfigProvider>,
    val requestTimeoutInterceptorProvider: Provider<RequestTimeoutInterceptor>,
    val tokenAuthenticatorProvider: Provider<TokenAuthenticator>
) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        // Every dependency is resolved before building, including the logger, which is fetched
        // even when the condition below leaves it out.
        val apiLoggerInterceptor = loggerInterceptorProvider.get()
        val sessionIdInterceptor = sessionIdInterceptorProvider.get()
        val countryNotSupportedInterceptor = countryNotSupportedInterceptorProvider.get()
        val corePreferences = networkPrefsProvider.get()
        val apiUrlInterceptor = apiUrlInterceptorProvider.get()
        val requestHeaderInterceptor = requestHeaderInterceptorProvider.get()
        val configProvider = configProviderProvider.get()
        val requestTimeoutInterceptor = requestTimeoutInterceptorProvider.get()
        val tokenAuthenticator = tokenAuthenticatorProvider.get()

        // newBuilder() on a new default client starts from OkHttp's default settings; the lines
        // below override only the timeouts, the authenticator and the interceptors.
        val builder = OkHttpClient().newBuilder()
        // Connecting is limited to 5 s and each socket read to 15 s; the write and call timeouts
        // keep the builder's defaults.
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(15L, TimeUnit.SECONDS)
        // OkHttp calls the authenticator when a response comes back with 401. It can return a new
        // request to retry, or null to give up.
        builder.authenticator(tokenAuthenticator)
        // The session id interceptor is added first, so every later interceptor, including the
        // logger, sees the request as this one leaves it.
        builder.addInterceptor(sessionIdInterceptor)
        builder.addInterceptor(countryNotSupportedInterceptor)
        builder.addInterceptor(apiUrlInterceptor)
        builder.addInterceptor(requestHeaderInterceptor)
        // The debug-mode flag and configProvider are read once, when this client is
        // built.
        builder.addInterceptor(UtcDates.T(corePreferences.isDebugMode(), configProvider))
        builder.addInterceptor(requestTimeoutInterceptor)
        // Логирование запросов подключается только при соответствующей конфигурации
        if (configProvider.isDebug() || configProvider.isQa() || corePreferences.isAnalyticsEnabled()) {
            // Example: a build that is neither debug nor QA and has analytics off gets no logging
            // interceptor. Added last, the logger sees each request after all earlier application
            // interceptors have handled it.
            builder.addInterceptor(apiLoggerInterceptor)
        }
        val client = builder.build()
        UtcDates.G(client, "Cannot return null from a non-@Nullable @Provides method")
        return client
    }
}
