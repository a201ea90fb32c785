/*
 * Moves each request onto the base URL given by urlProvider, taking the scheme, host and port from
 * it and putting its path in front of the request path; when the provider returns null or an
 * unparsable URL, the request goes on unchanged.
 */
package ru.rt.video.app.api.interceptor

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException

class ApiUrlInterceptor(private val urlProvider: () -> String?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val url = urlProvider.invoke()?.let { it.toHttpUrlOrNull() }

        return url?.let { _url ->
            val oldUrl = request.url
            val pathSegments = _url.pathSegments.all { it.isNotEmpty() }
                .takeIf { it }
                ?.run {
                    if (oldUrl.pathSegments.take(_url.pathSegments.size) == _url.pathSegments) {
                        oldUrl.pathSegments
                    } else {
                        _url.pathSegments + oldUrl.pathSegments
                    }
                }
                ?: oldUrl.pathSegments
            // A base path that already leads the request path is not added again: base "api/v2"
            // plus "api/v2/user" gives "api/v2/user".
            val updatedPath = pathSegments
                .toList()
                .joinToString(separator = "/") { it }

            val requestBuilder = request.newBuilder()
            // Only the encoded query is copied from the old URL; everything else comes from the
            // base and the merged path.
            val newUrl = HttpUrl.Builder()
                .scheme(_url.scheme)
                .host(_url.host)
                .port(_url.port)
                .addPathSegments(updatedPath)
                .encodedQuery(oldUrl.encodedQuery)
                .build()

            return@let realChain.proceed(requestBuilder.url(newUrl).build())
        } ?: realChain.proceed(request)
    }
}
