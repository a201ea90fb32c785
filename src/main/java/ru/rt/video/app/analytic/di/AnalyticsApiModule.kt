/*
 * Assembles the client side of analytics delivery: a Retrofit ISpyApi on top of a dedicated
 * OkHttpClient, plus the interceptors that client needs, each provided once per AnalyticsScope.
 * The Retrofit instance gets a fixed loopback base URL, while the URL interceptor receives the spy
 * server address from stored network preferences. Interceptors are added to the client in a set
 * order, and the spy logger joins only under certain build or preference conditions.
 */
package ru.rt.video.app.analytic.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.rt.video.app.analytic.api.ISpyApi
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.analytic.log.SpyLoggerInterceptor
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.log.createLoggingInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider

/**
 * Модуль для предоставления api-зависимостей в аналитике
 */
@Module
class AnalyticsApiModule {

    /**
     * Создание API, для взаимодействия с сервером аналитики
     * @param gson Объект формата JSON
     * @param okHttpClient OkHttpClient
     *
     * @return ISpyApi
     */
    @Provides
    @AnalyticsScope
    fun provideSpyApi(
        gson: Gson,
        okHttpClient: OkHttpClient
    ): ISpyApi {
        // Реальный адрес подставляет ApiUrlInterceptor
        return Retrofit.Builder()
            .baseUrl("https://127.0.0.1/")
            .addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ISpyApi::class.java)
    }

    /**
     * Создание OkHttpClient для взаимодействия с сервером аналитики
     */
    @Provides
    @AnalyticsScope
    fun provideSpyOkHttpClient(
        corePreferences: IAnalyticPrefs,
        spyLoggerInterceptor: LoggerInterceptor,
        configProvider: IConfigProvider,
        apiUrlInterceptor: ApiUrlInterceptor,
        requestTimeoutInterceptor: RequestTimeoutInterceptor
    ): OkHttpClient {
        // Connect timeout is 5 seconds and read timeout 15; OkHttp runs application interceptors
        // in the order they are added, so the URL interceptor handles each request before the
        // logging and request timeout interceptors.
        return OkHttpClient()
            .newBuilder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .addInterceptor(apiUrlInterceptor)
            .addInterceptor(createLoggingInterceptor(corePreferences.isDebugMode(), configProvider))
            .addInterceptor(requestTimeoutInterceptor)
            .apply {
                // The spy logger is attached only for release or QA builds, or when analytics is
                // enabled in preferences. Otherwise other builds send requests without it.
                if (configProvider.isRelease() || configProvider.isQa() || corePreferences.isAnalyticsEnabled()) {
                    // The LoggerInterceptor injected here is the SpyLoggerInterceptor built by
                    // provideLoggerInterceptor.
                    addInterceptor(spyLoggerInterceptor)
                }
            }
            .build()
    }

    @Provides
    @AnalyticsScope
    fun provideApiUrlInterceptor(corePreferences: INetworkPrefs): ApiUrlInterceptor {
        // The address is passed as a lambda rather than a value, and the lambda yields null when
        // no discover-services response is stored.
        return ApiUrlInterceptor({ corePreferences.getDiscoverServicesResponse()?.spyServerUrl })
    }

    @Provides
    @AnalyticsScope
    fun provideLoggerInterceptor(
        preferences: IAnalyticPrefs,
        logSpyManager: LogSpyManager
    ): LoggerInterceptor {
        // Declared as LoggerInterceptor so that it fills the spyLoggerInterceptor parameter of the
        // client provider.
        return SpyLoggerInterceptor(
            preferences,
            logSpyManager
        )
    }

    /**
     * Uses the same INetworkPrefs binding as the URL interceptor, with one instance per scope.
     */
    @Provides
    @AnalyticsScope
    fun provideRequestTimeoutInterceptor(corePreferences: INetworkPrefs): RequestTimeoutInterceptor {
        return RequestTimeoutInterceptor(corePreferences)
    }
}
