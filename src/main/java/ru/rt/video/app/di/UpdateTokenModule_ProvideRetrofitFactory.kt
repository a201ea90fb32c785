/*
 * Creates the UpdateTokenApi from Retrofit. On every get() a new Retrofit is built from the
 * supplied Gson, OkHttpClient and call adapter factory. Only the generated API proxy is returned;
 * the Retrofit instance itself is not kept.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson

import javax.inject.Provider

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.UpdateTokenApi
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.store.ApiResponseConverterFactory

class UpdateTokenModule_ProvideRetrofitFactory(
    val module: UpdateTokenModule,
    val gsonProvider: Provider<Gson>,
    val okHttpClientProvider: Provider<OkHttpClient>,
    val apiCallAdapterFactoryProvider: Provider<ApiCallAdapterFactory>
) : Provider<UpdateTokenApi> {

    override fun get(): UpdateTokenApi {
        val module = this.module
        val gson = this.gsonProvider.get()
        val okHttpClient = this.okHttpClientProvider.get()
        val apiCallAdapterFactory = this.apiCallAdapterFactoryProvider.get()
        val retrofit = Retrofit.Builder()
            .baseUrl(IRemoteApi.buildApiUrl("https://127.0.0.1/"))
            .addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(apiCallAdapterFactory)
            .client(okHttpClient)
            .build()
            .create(UpdateTokenApi::class.java)
        UtcDates.G(
            retrofit,
            "Cannot return null from a non-@Nullable @Provides method"
        )
        return retrofit
    }
}
