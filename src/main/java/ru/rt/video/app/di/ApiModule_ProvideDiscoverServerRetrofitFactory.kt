/*
 * Builds a Retrofit whose base URL comes from the saved address or a string resource. Responses go
 * through ApiResponseConverterFactory, and calls are wrapped by the injected ApiCallAdapterFactory
 * and sent with the injected OkHttpClient. The address is read once per get(), so a changed saved
 * address only affects Retrofit instances built afterwards.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson

import javax.inject.Provider

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.network.R
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IResourceResolver

public class ApiModule_ProvideDiscoverServerRetrofitFactory(
  private val module: ApiModule,
  private val prefsProvider: Provider<INetworkPrefs>,
  private val resolverProvider: Provider<IResourceResolver>,
  private val okHttpClientProvider: Provider<OkHttpClient>,
  private val apiCallAdapterFactoryProvider: Provider<ApiCallAdapterFactory>,
) : Provider<Retrofit> {
  public override fun `get`(): Retrofit {
    val prefs = prefsProvider.`get`()
    val resolver = resolverProvider.`get`()
    val okHttpClient = okHttpClientProvider.`get`()
    val apiCallAdapterFactory = apiCallAdapterFactoryProvider.`get`()
    // The stored server address wins; otherwise the default from resources is used
    val serverUrl = prefs.getSavedAddress()
    // isNullOrEmpty means that both a null and an empty saved address fall back to the resource.
    // Retrofit rejects a base URL that is not a valid HTTP URL or whose path does not end in a
    // slash. The converter gets a new default Gson, not the configured one from
    // ApiModule_ProvideGsonFactory.
    val retrofit = Retrofit.Builder()
        .baseUrl(if (serverUrl.isNullOrEmpty()) resolver.getString(R.string.discoveryServerName) else serverUrl)
        .addConverterFactory(ApiResponseConverterFactory(Gson()))
        .addCallAdapterFactory(apiCallAdapterFactory)
        .client(okHttpClient)
        .build()
    UtcDates.G(retrofit, "Cannot return null from a non-@Nullable @Provides method")
    return retrofit
  }
}
