package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.prefs.INetworkPrefs

class ApiModule_ProvideRetrofitFactory(
    val apiModule: ApiModule,
    val networkPrefsProvider: Provider<INetworkPrefs>,
    val gsonProvider: Provider<Gson>,
    val okHttpClientProvider: Provider<OkHttpClient>,
    val apiCallAdapterFactoryProvider: Provider<ApiCallAdapterFactory>
) : Provider<Retrofit> {
    override fun get(): Retrofit {
        networkPrefsProvider.get()
        val gson = gsonProvider.get()
        val okHttpClient = okHttpClientProvider.get()
        val apiCallAdapterFactory = apiCallAdapterFactoryProvider.get()
        // Retrofit rejects a base URL whose path does not end in '/', so buildApiUrl's result
        // must keep that. Responses go through ApiResponseConverterFactory with the injected Gson,
        // and calls go through the injected ApiCallAdapterFactory.
        val retrofit = Retrofit.Builder()
            .baseUrl(IRemoteApi.buildApiUrl("https://127.0.0.1/"))
            .addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(apiCallAdapterFactory)
            .client(okHttpClient)
            .build()
        UtcDates.G(retrofit, "Cannot return null from a non-@Nullable @Provides method")
        return retrofit
    }
}
