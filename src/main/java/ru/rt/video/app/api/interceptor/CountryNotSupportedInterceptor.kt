/*
 * Passes each request on and, when the reply has status 451 and proxy auth is not required, tells
 * the listener that the country is unsupported; the reply is returned unchanged either way.
 */
package ru.rt.video.app.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import ru.rt.video.app.prefs.INetworkPrefs
import java.io.IOException
import java.lang.ref.WeakReference

class CountryNotSupportedInterceptor(
    private val networkPrefs: INetworkPrefs
) : Interceptor {
    /**
     * Held weakly, so the interceptor does not keep the listener alive; when unset or collected,
     * 451 replies are ignored.
     */
    var listenerRef: WeakReference<CountryNotSupportedListener>? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val response = realChain.proceed(realChain.request())

        if (response.code == 451 && !networkPrefs.isProxyAuthRequired()) {
            listenerRef?.get()?.onCountryNotSupported()
        }
        return response
    }

    interface CountryNotSupportedListener {
        fun onCountryNotSupported()
    }
}
