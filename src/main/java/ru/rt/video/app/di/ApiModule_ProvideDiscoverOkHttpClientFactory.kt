/*
 * Provides the client for discovery calls, built here rather than through
 * ApiModule.buildOkHttpClient. It keeps the same 5 and 15 second timeouts. Its chain holds only
 * the UtcDates.T interceptor followed by the session id interceptor, with no URL, request timeout
 * or logger interceptor.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import java.util.concurrent.TimeUnit

import javax.inject.Provider

import okhttp3.OkHttpClient

import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IConfigProvider

public class ApiModule_ProvideDiscoverOkHttpClientFactory(
  private val module: ApiModule,
  private val prefsProvider: Provider<INetworkPrefs>,
  private val sessionIdInterceptorProvider: Provider<SessionIdInterceptor>,
  private val configProviderSource: Provider<IConfigProvider>,
) : Provider<OkHttpClient> {
  public override fun `get`(): OkHttpClient {
    val prefs = prefsProvider.`get`()
    val sessionIdInterceptor = sessionIdInterceptorProvider.`get`()
    val configProvider = configProviderSource.`get`()
    // The session id interceptor is added after UtcDates.T, so it receives the request as that
    // interceptor passes it on.
    val client = OkHttpClient()
        .newBuilder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(UtcDates.T(prefs.isDebugMode(), configProvider))
        .addInterceptor(sessionIdInterceptor)
        .build()
    UtcDates.G(client, "Cannot return null from a non-@Nullable @Provides method")
    return client
  }
}
