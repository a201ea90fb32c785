package ru.rt.video.app.api.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.rt.video.app.prefs.INetworkPrefs
import timber.log.Timber

/**
 * Sends the stored session id in the session_id header. A request marked with the
 * Ignore-Session-Missing header may go out without one; the marker itself is not sent.
 */
class SessionIdInterceptor(private val networkPrefs: INetworkPrefs) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val ignoreSessionMissing = request.header(IGNORE_SESSION_MISSING) != null
        val builder = request.newBuilder().removeHeader(IGNORE_SESSION_MISSING)
        val sessionId = networkPrefs.getSessionId()
        if (!sessionId.isNullOrEmpty()) {
            builder.header(SESSION_ID, sessionId)
        } else if (!ignoreSessionMissing) {
            Timber.w("No session id for ${request.url}")
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val SESSION_ID = "session_id"
        const val IGNORE_SESSION_MISSING = "Ignore-Session-Missing"
    }
}
