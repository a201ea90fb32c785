/*
 * Provides an OkHttpClient from ApiModule.buildOkHttpClient without the URL interceptor. Its chain
 * holds the UtcDates.T interceptor and the request timeout interceptor. When the debug, QA or
 * analytics flag is set, it also holds the logger.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import okhttp3.OkHttpClient

import ru.rt.video.app.api.interceptor.RequestTimeoutInterceptor
import ru.rt.video.app.log.LoggerInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider

public class ApiModule_ProvideCleanOkHttpClientFactory(
  private val module: ApiModule,
  private val apiLoggerInterceptorProvider: Provider<LoggerInterceptor>,
  private val prefsProvider: Provider<INetworkPrefs>,
  private val configProviderSource: Provider<IConfigProvider>,
  private val requestTimeoutInterceptorProvider: Provider<RequestTimeoutInterceptor>,
) : Provider<OkHttpClient> {
  public override fun `get`(): OkHttpClient {
    // Passing null as the last argument is what leaves out the URL interceptor. Every other
    // dependency is requested from its provider on each get().
    val client = module.buildOkHttpClient(apiLoggerInterceptorProvider.`get`(), prefsProvider.`get`(),
        configProviderSource.`get`(), requestTimeoutInterceptorProvider.`get`(), null)
    UtcDates.G(client, "Cannot return null from a non-@Nullable @Provides method")
    return client
  }
}
