/*
 * OkHttp interceptor that sets Accept: application/json on every request passing through,
 * replacing any Accept value already present, and forwards the rest unchanged.
 */
package ru.rt.video.app.api.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.rt.video.app.prefs.INetworkPrefs

/**
 * Asks for JSON on every API request.
 */
class RequestHeaderInterceptor(private val networkPrefs: INetworkPrefs) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
    }
}
