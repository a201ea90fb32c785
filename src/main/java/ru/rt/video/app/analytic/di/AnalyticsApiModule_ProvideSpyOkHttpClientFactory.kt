// Dagger factory (generated code kept in source form) for AnalyticsApiModule.provideSpyOkHttpClient.
package ru.rt.video.app.analytic.di

import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.utils.IConfigProvider

/**
 * Assembles the spy OkHttpClient from prefs, the logger interceptor, config and the two network
 * interceptors; get() reads each of the five providers once per call.
 */
class AnalyticsApiModule_ProvideSpyOkHttpClientFactory(
    val module: AnalyticsApiModule,
    val corePreferencesProvider: Provider<IAnalyticPrefs>,
    val spyLoggerInterceptorProvider: Provider<LoggerInterceptor>,
    val configProviderProvider: Provider<IConfigProvider>,
    val apiUrlInterceptorProvider: Provider<ApiUrlInterceptor>,
    val requestTimeoutInterceptorProvider: Provider<RequestTimeoutInterceptor>
) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        // Arguments are positional and must stay in the order of provideSpyOkHttpClient's
        // parameters.
        val client = module.provideSpyOkHttpClient(
            corePreferencesProvider.get(),
            spyLoggerInterceptorProvider.get(),
            configProviderProvider.get(),
            apiUrlInterceptorProvider.get(),
            requestTimeoutInterceptorProvider.get()
        )
        // A null client from the module throws NullPointerException with this message.
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method")
        return client
    }
}
