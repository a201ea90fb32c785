// Dagger factory (generated code kept in source form) for AnalyticsApiModule.provideSpyApi.
package ru.rt.video.app.analytic.di

import com.google.gson.Gson
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.rt.video.app.analytic.api.ISpyApi

/**
 * Builds the spy API from Gson and the OkHttpClient each time get() is called.
 */
class AnalyticsApiModule_ProvideSpyApiFactory(
    val module: AnalyticsApiModule,
    val gsonProvider: Provider<Gson>,
    val okHttpClientProvider: Provider<OkHttpClient>
) : Provider<ISpyApi> {
    override fun get(): ISpyApi {
        // Both dependencies come from providers, so the client passed in is whatever
        // okHttpClientProvider yields at this moment.
        val api = module.provideSpyApi(gsonProvider.get(), okHttpClientProvider.get())
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
