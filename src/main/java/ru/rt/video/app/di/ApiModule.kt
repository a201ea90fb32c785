/*
 * Builds the OkHttp client that ApiModule_ProvideCleanOkHttpClientFactory returns, with fixed
 * connect and read timeouts and then interceptors added in a set order. The caller decides whether
 * the URL interceptor is included by passing one or null. Logging depends on the debug, QA and
 * analytics flags.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider

open class ApiModule {

    fun buildOkHttpClient(
        loggerInterceptor: LoggerInterceptor,
        prefs: INetworkPrefs,
        configProvider: IConfigProvider,
        requestTimeoutInterceptor: RequestTimeoutInterceptor,
        apiUrlInterceptor: ApiUrlInterceptor?
    ): OkHttpClient {
        // The connect attempt gives up after 5 seconds, and each read gives up after 15 seconds.
        val okHttpBuilder = OkHttpClient()
            .newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)

        // A null interceptor is skipped, so the chain then starts with the UtcDates.T interceptor.
        if (apiUrlInterceptor != null) {
            okHttpBuilder.addInterceptor(apiUrlInterceptor)
        }

        // OkHttp runs interceptors in the order they are added, so this one always comes before
        // the request timeout interceptor and any logger.
        okHttpBuilder
            .addInterceptor(UtcDates.T(prefs.isDebugMode(), configProvider))
            .addInterceptor(requestTimeoutInterceptor)

        // The logger is added when any one of the three flags is true. The flags are read only
        // here, so a later change needs a new client.
        if (configProvider.isDebug() || configProvider.isQa() ||
            prefs.isAnalyticsEnabled()
        ) {
            okHttpBuilder.addInterceptor(loggerInterceptor)
        }
        return okHttpBuilder.build()
    }

}
