/*
 * Builds each Retrofit call adapter by asking RxJava2CallAdapterFactory for its adapter and
 * wrapping it in ApiCallAdapter together with the context, Gson and the balancer. The balancer is
 * taken from dagger's Lazy when an adapter is created, not when the factory is built.
 */
package ru.rt.video.app.api.interceptor

import android.content.Context
import com.google.gson.Gson
import dagger.Lazy
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

class ApiCallAdapterFactory(
    private val context: Context,
    private val gson: Gson,
    private val apiBalancer: Lazy<IApiBalancer>
) : CallAdapter.Factory() {
    private val rxAdapterFactory = RxJava2CallAdapterFactory.create()

    override fun get(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val adapter = rxAdapterFactory.get(type, annotations, retrofit)
        return ApiCallAdapter(adapter as CallAdapter<out Any, Any>, context, gson, apiBalancer.get())
    }
}
