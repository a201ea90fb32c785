/*
 * Supplies a second OkHttpClient for payment requests by delegating to apiModule.buildOkHttpClient
 * instead of the main client's builder. It passes the shared logger, prefs, config and timeout
 * interceptor, plus an ApiUrlInterceptor aimed at the payments server. Each get() returns a new
 * client.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver

class ApiModule_ProvidePaymentsOkHttpClientFactory(
    val apiModule: ApiModule,
    val loggerInterceptorProvider: Provider<LoggerInterceptor>,
    val networkPrefsProvider: Provider<INetworkPrefs>,
    val configProviderProvider: Provider<IConfigProvider>,
    val requestTimeoutInterceptorProvider: Provider<RequestTimeoutInterceptor>,
    val resourceResolverProvider: Provider<IResourceResolver>
) : Provider<OkHttpClient> {

    override fun get(): OkHttpClient {
        val apiLoggerInterceptor = loggerInterceptorProvider.get()
        val corePreferences = networkPrefsProvider.get()
        val configProvider = configProviderProvider.get()
        val requestTimeoutInterceptor = requestTimeoutInterceptorProvider.get()
        val resourceResolver = resourceResolverProvider.get()
        // Reuses apiModule.buildOkHttpClient with the same logger, prefs, config and timeout
        // interceptor, but gives it its own ApiUrlInterceptor: the payments base URL resource
        // filled in with "https" and the payments server name (PaymentsServerUrlProvider).
        val client = apiModule.buildOkHttpClient(
            apiLoggerInterceptor,
            corePreferences,
            configProvider,
            requestTimeoutInterceptor,
            ApiUrlInterceptor {
                // String.format fills the template's placeholders in order, with "https" first and
                // the server name second. A template with fewer than two slots silently drops the
                // extra arguments, while a third slot throws MissingFormatArgumentException. A new
                // PaymentsServerUrlProvider is created each time this lambda runs, so no instance
                // is kept between runs.
                resourceResolver.getString(R.string.payments_base_api_url)
                    .format("https", PaymentsServerUrlProvider(corePreferences, resourceResolver).invoke())
            }
        )
        UtcDates.G(client, "Cannot return null from a non-@Nullable @Provides method")
        return client
    }
}
