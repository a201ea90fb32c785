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
        // interceptor, but gives it its own ApiUrlInterceptor backed by an anonymous
        // IApiUrlProvider.
        val client = apiModule.buildOkHttpClient(
            apiLoggerInterceptor,
            corePreferences,
            configProvider,
            requestTimeoutInterceptor,
            ApiUrlInterceptor(
                object : IApiUrlProvider {
                    // Returns corePreferences.encoded only when both the argument and that value
                    // are non-null. Otherwise it formats the payments base URL resource with
                    // "https" and the argument, then applies addMslSuffix().
                    override fun getBaseUrl(encoded: String?): String {
                        return corePreferences.encoded
                            .takeIf { encoded != null && it != null }
                            ?: resourceResolver.getString(R.string.payments_base_api_url)
                                .format("https", encoded)
                                .addMslSuffix()
                    }
                })
        )
        UtcDates.G(client, "Cannot return null from a non-@Nullable @Provides method")
        return client
    }
}
