package ru.rt.video.app.api.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.rt.video.app.exception.UpdateTokenNeededException
import ru.rt.video.app.networkdata.data.ErrorResponse
import ru.rt.video.app.prefs.INetworkPrefs

/**
 * Answers a 401 whose error code asks for a new token: the balancer updates the token and
 * rediscovers, and the request is repeated once with the new session id. Any other 401 is left to
 * the call adapter, which turns it into SessionExpiredException.
 */
class TokenAuthenticator(
    private val apiBalancer: IApiBalancer,
    private val networkPrefs: INetworkPrefs,
    private val tokenExpiredHelper: TokenExpiredHelper,
    private val gson: Gson
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val errorResponse = try {
            gson.fromJson(response.peekBody(Long.MAX_VALUE).charStream(), ErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        val updateTokenNeeded = UpdateTokenNeededException()
        if (errorResponse?.errorCode != updateTokenNeeded.errorCode) return null
        if (!apiBalancer.rebalanceOnError(updateTokenNeeded).blockingGet()) return null
        return response.request.newBuilder()
            .header(SessionIdInterceptor.SESSION_ID, networkPrefs.getSessionId().orEmpty())
            .build()
    }
}
