/*
 * Builds the Retrofit client for the remote bank API. Each get() call takes the OkHttpClient and
 * the call adapter factory from their providers. It then creates a new Gson that parses Date
 * fields through DateTimeDeserializer and wraps that Gson in ApiResponseConverterFactory. Every
 * call builds a separate Retrofit instance, so repeated calls return separate clients unless the
 * caller caches one.
 */
package ru.rt.video.app.payment.api.di

import com.google.gson.GsonBuilder
import java.util.Date
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.payment.api.api.IRemoteBankApi
import ru.rt.video.app.payment.api.utils.DateTimeDeserializer

class PaymentsApiModule_ProvideBankRemoteApiFactory(
    val module: PaymentsApiModule,
    val okHttpClientProvider: Provider<OkHttpClient>,
    val apiCallAdapterFactoryProvider: Provider<ApiCallAdapterFactory>
) : Provider<IRemoteBankApi> {

    override fun get(): IRemoteBankApi {

        val okHttpClient = okHttpClientProvider.get()

        val apiCallAdapterFactory = apiCallAdapterFactoryProvider.get()

        // A new Gson is used here, so Date parsing for bank responses depends only on
        // DateTimeDeserializer.
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateTimeDeserializer())
            .create()

        return Retrofit.Builder()
            .baseUrl("https://127.0.0.1/")
            .addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(apiCallAdapterFactory)
            .client(okHttpClient)
            .build()
            .create(IRemoteBankApi::class.java)
    }
}
