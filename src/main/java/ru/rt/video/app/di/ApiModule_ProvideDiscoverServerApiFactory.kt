/*
 * Provides DiscoverServicesApi by asking the bound Retrofit to create an implementation of the
 * interface. Its calls then use that Retrofit's base URL, converter, call adapter and client.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import retrofit2.Retrofit

import ru.rt.video.app.api.DiscoverServicesApi

public class ApiModule_ProvideDiscoverServerApiFactory(
  private val module: ApiModule,
  private val retrofitProvider: Provider<Retrofit>,
) : Provider<DiscoverServicesApi> {
  public override fun `get`(): DiscoverServicesApi {
    val retrofit = retrofitProvider.`get`()
    val api = retrofit.create(DiscoverServicesApi::class.java)
    UtcDates.G(api, "Cannot return null from a non-@Nullable @Provides method")
    return api
  }
}
