/*
 * Provides an ApiCallAdapterFactory built from the context, the Gson instance and a balancer that
 * is resolved lazily. Each get() call requests the context and Gson and creates a new factory.
 */
package ru.rt.video.app.di

import android.content.Context

import com.google.android.material.datepicker.UtcDates
import com.google.gson.Gson

import dagger.internal.DoubleCheck

import javax.inject.Provider

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory
import ru.rt.video.app.api.interceptor.IApiBalancer

public class ApiModule_ProvideApiCallAdapterFactoryFactory(
  private val module: ApiModule,
  private val contextProvider: Provider<Context>,
  private val gsonProvider: Provider<Gson>,
  private val apiBalancerProvider: Provider<IApiBalancer>,
) : Provider<ApiCallAdapterFactory> {
  public override fun `get`(): ApiCallAdapterFactory {
    val context = contextProvider.`get`()
    val gson = gsonProvider.`get`()
    // DoubleCheck.lazy waits to look up the balancer until the factory first asks for it, and then
    // keeps returning that same instance.
    val apiBalancer = DoubleCheck.lazy(apiBalancerProvider)
    val factory = ApiCallAdapterFactory(context, gson, apiBalancer)
    UtcDates.G(factory, "Cannot return null from a non-@Nullable @Provides method")
    return factory
  }
}
