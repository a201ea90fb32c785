package ru.rt.video.app.log

import okhttp3.Interceptor
import ru.rt.video.app.utils.IConfigProvider
import timber.log.Timber

/**
 * Logs each request line and its response code to Timber in debug mode or debug builds; otherwise
 * requests pass through untouched.
 */
fun createLoggingInterceptor(isDebug: Boolean, configProvider: IConfigProvider): Interceptor = Interceptor { chain ->
    val request = chain.request()
    if (!isDebug && !configProvider.isDebug()) return@Interceptor chain.proceed(request)
    Timber.d("--> ${request.method} ${request.url}")
    val startNs = System.nanoTime()
    val response = chain.proceed(request)
    Timber.d("<-- ${response.code} ${request.url} (${(System.nanoTime() - startNs) / 1_000_000} ms)")
    response
}
