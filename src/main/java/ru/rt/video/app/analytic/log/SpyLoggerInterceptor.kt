package ru.rt.video.app.analytic.log

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.log.LoggerInterceptor

/**
 * Logs the spy client's requests to the spy log (the API logger leaves requests to the spy server
 * out); only requests to the discovered spy server address are written.
 */
class SpyLoggerInterceptor(
    private val preferences: IAnalyticPrefs,
    logSpyManager: LogSpyManager
) : LoggerInterceptor(logSpyManager) {

    override fun logRequest(
        currentDate: String,
        method: String,
        query: String,
        body: String,
        mediaType: String,
        responseCode: Int,
        responseBody: String,
        isExcludeUrl: Boolean
    ) {
        if (method.contains(preferences.getDiscoverServicesResponse().spyServerUrl)) {
            apiLogManager.log(currentDate, method, query, body, mediaType, responseCode, responseBody, isExcludeUrl)
        }
    }
}
