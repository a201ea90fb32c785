/*
 * Supplies the IIpApi binding. get() takes Gson and OkHttpClient from their Providers, builds a
 * separate Retrofit instance with a fixed base URL, a Gson converter and an RxJava2 call adapter,
 * and then creates the interface proxy.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.rt.video.app.api.IIpApi

class ApiModule_ProvideIpApiFactory(
    val apiModule: ApiModule,
    val gsonProvider: Provider<Gson>,
    val okHttpClientProvider: Provider<OkHttpClient>
) : Provider<IIpApi> {
    override fun get(): IIpApi {
        val gson = gsonProvider.get()
        val okHttpClient = okHttpClientProvider.get()
        // Retrofit is rebuilt on every get(), so each call returns a separate proxy. The injected
        // OkHttpClient is used as the transport, so any interceptors and timeouts it carries also
        // apply to these requests.
        val api = Retrofit.Builder()
            .baseUrl("http://ip-api.com/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(IIpApi::class.java)
        UtcDates.G(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
