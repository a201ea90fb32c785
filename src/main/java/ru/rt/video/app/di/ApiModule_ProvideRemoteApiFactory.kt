/*
 * Supplies IRemoteApi by asking the injected Retrofit for a proxy of that interface. The base URL,
 * converter, call adapter and client therefore all come from the Retrofit binding.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import retrofit2.Retrofit
import ru.rt.video.app.api.IRemoteApi

class ApiModule_ProvideRemoteApiFactory(
    val apiModule: ApiModule,
    val retrofitProvider: Provider<Retrofit>
) : Provider<IRemoteApi> {
    override fun get(): IRemoteApi {
        val retrofit = retrofitProvider.get()
        val api = retrofit.create(IRemoteApi::class.java)
        UtcDates.G(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
