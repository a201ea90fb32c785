package ru.rt.video.app.api.interceptor

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import ru.rt.video.app.prefs.INetworkPrefs

/**
 * Applies the request timeout the server gave in system_info (stored through setPort, read back
 * with getProxyPort) to the read and write of each request.
 */
class RequestTimeoutInterceptor(private val networkPrefs: INetworkPrefs) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val timeoutSeconds = networkPrefs.getProxyPort()
        return chain
            .withReadTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .withWriteTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .proceed(chain.request())
    }
}
