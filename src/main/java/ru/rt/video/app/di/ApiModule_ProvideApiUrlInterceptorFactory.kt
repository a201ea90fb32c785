/*
 * Provides the interceptor that gets the API server URL through an ApiUrlProvider over the network
 * prefs.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.interceptor.ApiUrlInterceptor
import ru.rt.video.app.prefs.INetworkPrefs

public class ApiModule_ProvideApiUrlInterceptorFactory(
  private val module: ApiModule,
  private val prefsProvider: Provider<INetworkPrefs>,
) : Provider<ApiUrlInterceptor> {
  public override fun `get`(): ApiUrlInterceptor {
    val prefs = prefsProvider.`get`()
    // The provider reads prefs each time it is invoked, so the URL is not fixed when the
    // interceptor is created and may be null.
    val interceptor = ApiUrlInterceptor(ApiUrlProvider(prefs))
    UtcDates.G(interceptor, "Cannot return null from a non-@Nullable @Provides method")
    return interceptor
  }
}
