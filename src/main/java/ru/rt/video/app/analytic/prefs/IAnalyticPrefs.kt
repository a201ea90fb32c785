/*
 * Settings that the analytics code reads: user, device, session and region data, plus the
 * discover-services response that holds the spy server URL. It also holds sending state and flags
 * for analytics and debug mode.
 */
package ru.rt.video.app.analytic.prefs

import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

interface IAnalyticPrefs {
    fun getUserToken(): String?
    fun getDeviceId(): String
    fun getSessionId(): String
    fun getSessionState(): String
    fun getAppVersion(): String
    fun getLastSendTime(): Long
    fun getRetryCount(): Int?
    fun getDiscoverServicesResponse(): DiscoverServicesResponse
    fun clearSessionData()
    fun setSpyServerUrl(newUrl: String)
    fun getRegion(): String?
    fun getLastSentToken(): String
    fun isAnalyticsEnabled(): Boolean
    fun isDebugMode(): Boolean
    fun saveDeepLink(deepLink: String?)
}
